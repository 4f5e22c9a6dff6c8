/*
 * Stores and loads the app's display settings, a default currency and a date format, in the
 * setting table. The constructor installs named queries from a properties file; select_all runs
 * one by key and copies both columns into a Settings object, while updateSettings writes them back
 * as plain text to every row.
 */
package com.galvedex.dailykhata.dao;

import android.content.ContentValues;
import android.content.Context;

import com.galvedex.dailykhata.entities.Settings;

import java.util.Properties;

public class SettingsDao extends ApplicationDao implements ISettingsDao {

    public SettingsDao(final Context context) {
        super(context);
        try {
            Properties p = new Properties();
            p.load(getClass().getResourceAsStream("/com/galvedex/dailykhata/sql/SettingsQueries.properties"));
            setSqlQueries(p);
        } catch (final Exception ex) {

        }
    }

    @Override
    public void updateSettings(Settings details) {
        try {

            openDatabase(true);
            ContentValues content = new ContentValues();
            content.put("s_currency", details.getDefault_Currency());
            content.put("s_date_format", details.getDate_formate());
            // Where clause "1" matches every row; an empty table stays empty, since update adds no
            // rows.
            getDatabase().update("setting", content,  "1", null);

        } catch (Exception e) {
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Settings select_all() {
        // With no rows or a failing query, both fields stay null.
        Settings details = new Settings();
        try {
            fireSelectQuery("query.settings.select", null);
            if (getCursor().moveToFirst()) {
                // Each row overwrites details, so the last row's values win.
                do {
                    details.setDefault_Currency(getCursor()
                                .getString(getCursor().getColumnIndex("s_currency")));
                    details.setDate_formate(getCursor()
                            .getString(getCursor().getColumnIndex("s_date_format")));

                } while (getCursor().moveToNext());
            }
        } catch (Exception exception) {
        }
        return details;
    }

    @Override
    public void deleteLock_password() {
               fireSelectQuery("query.settings.select", null);
    }
}
