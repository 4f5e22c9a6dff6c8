/*
 * Holds the default currency and date format that SettingsDao reads from and writes to the setting
 * table, plus an id that SettingsDao neither sets nor stores.
 */
package com.galvedex.dailykhata.entities;

public class Settings {
    private String default_Currency;
    private long id;
    private String date_formate;



    public String getDefault_Currency() {
        return default_Currency;
    }

    public void setDefault_Currency(String default_Currency) {
        this.default_Currency = default_Currency;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDate_formate() {
        return date_formate;
    }

    public void setDate_formate(String date_formate) {
        this.date_formate = date_formate;
    }

}
