package com.galvedex.dailykhata.model;

/**
 * One name row of the contacts lists.
 */
public class ContactsName {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
