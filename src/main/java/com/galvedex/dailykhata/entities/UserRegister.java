/*
 * Plain bean with a getter and setter per field and no logic. Unlike Contact and Ledger it is not
 * Serializable, so it cannot be put into an Intent or Bundle as a Serializable extra.
 */
package com.galvedex.dailykhata.entities;

/**
 * Holds one row of login.
 */
public class UserRegister {
    /**
     * A primitive long, so an object that was never given an id reads 0.
     */
    private long id;
    private String username;
    private String password;
    private String contact;
    private String email;
    /**
     * Amount, debit and credit are kept as text, like Ledger's amount, so a caller must parse them
     * before doing arithmetic.
     */
    private String amount;
    private String debit;
    private String credit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }
}
