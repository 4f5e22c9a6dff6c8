package com.galvedex.dailykhata.model;

import java.util.ArrayList;

/**
 * A group of the contacts lists: its heading and its names.
 */
public class Headings {
    private String name;
    private ArrayList<ContactsName> contactsNames;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ContactsName> getContactsNames() {
        return contactsNames;
    }

    public void setContactsNames(ArrayList<ContactsName> contactsNames) {
        this.contactsNames = contactsNames;
    }
}
