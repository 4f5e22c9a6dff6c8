/*
 * Serializable bean for one contact. Each field has a plain getter and setter, with no checks and
 * no conversion.
 */
package com.galvedex.dailykhata.entities;

import java.io.Serializable;

/**
 * Holds one row of local_users.
 */
public class Contact implements Serializable {
    private long id;
    private String firstname;
    private String lastname;
    private String email;
    /**
     * The phone number as text. It may be empty, as a contact saved with no number shows.
     */
    private String contact;
    /**
     * Holds "1" when the contact is starred and "0" otherwise, as the contacts tests read it back.
     */
    private String favorite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
