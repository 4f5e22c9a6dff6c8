package com.galvedex.dailykhata.model;

import com.galvedex.dailykhata.entities.Ledger;

import java.util.ArrayList;

/**
 * A group row of the transaction lists: a name or date, its total and its entries.
 */
public class Parent {
    private String name;
    private Double totalAmount;
    private ArrayList<Ledger> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ArrayList<Ledger> getChildren() {
        return children;
    }

    /**
     * Takes any new, empty list: the screens hand in an ArrayList of Child or of Ledger, then add
     * Ledger entries to it.
     */
    @SuppressWarnings("unchecked")
    public void setChildren(ArrayList children) {
        this.children = children;
    }
}
