/*
 * Serializable bean for one transaction, with a getter and setter per field and no logic. Every
 * value except the id and the two totals is a String, so the same object can carry either Base64
 * ciphertext or the decrypted text.
 */
package com.galvedex.dailykhata.entities;

import java.io.Serializable;

/**
 * Holds one row of tr_details; the DAOs fill its text fields encrypted or decrypted.
 */
public class Ledger implements Serializable {
    private long id;
    private String name;
    /**
     * Stored as d/M/yyyy, e.g. "15/1/2024", whatever format the screen displays.
     */
    private String date;
    /**
     * Text such as "100.00", not a number.
     */
    private String amount;
    /**
     * "+" for a credit, "-" for a debit.
     */
    private String transactionType;
    /**
     * The full label, e.g. "INR Indian Rupee".
     */
    private String currency;
    /**
     * Hours and minutes without padding, e.g. "14:5" for 14:05.
     */
    private String time;
    private String tag;
    /**
     * Boxed, so both totals read null until a caller sets them.
     */
    private Double totalCreditAmount;
    private Double totalDebitAmount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Double getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public void setTotalCreditAmount(Double totalCreditAmount) {
        this.totalCreditAmount = totalCreditAmount;
    }

    public Double getTotalDebitAmount() {
        return totalDebitAmount;
    }

    public void setTotalDebitAmount(Double totalDebitAmount) {
        this.totalDebitAmount = totalDebitAmount;
    }
}
