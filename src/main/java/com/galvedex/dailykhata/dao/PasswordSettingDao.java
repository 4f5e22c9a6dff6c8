/*
 * Reads and writes the app's lock settings in the password_settings table: a lock type, a lock
 * password, two security questions with answers, and an attempt counter. The constructor installs
 * named SQL queries from a classpath properties file, and select_all then runs one of them by key.
 * The update methods write values exactly as given, while select_all decrypts every column with
 * the caller's key, so callers must pass encrypted text for the row to read back. Each update
 * opens the database and targets every row of the table.
 */
package com.galvedex.dailykhata.dao;

import android.content.ContentValues;
import android.content.Context;

import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.util.AES256Encription;

import java.util.Properties;

/**
 * DAO for password setting operations.
 */
public class PasswordSettingDao extends ApplicationDao implements IPasswordSettingDao {
    private  AES256Encription aes256Algorithm  =new AES256Encription();
    public PasswordSettingDao(final Context context) {
        super(context);
        try {
            Properties p = new Properties();
            // getResourceAsStream returns null when the file is absent, and Properties.load then
            // throws; the catch swallows that, and setSqlQueries is never called.
            p.load(getClass().getResourceAsStream("/com/galvedex/dailykhata/sql/passwordQueries.properties"));
            setSqlQueries(p);
        } catch (final Exception ex) {

        }
    }
    @Override
    public void updateSettings(PasswordSettings details) {
        try {

            openDatabase(true);
            ContentValues content = new ContentValues();
            content.put("p_lock_type", details.getP_lock_type());
            content.put("p_lock_password", details.getP_lock_password());
            content.put("p_ques1",details.getP_ques1());
            content.put("p_ques2",details.getP_ques2());
            content.put("p_ans1",details.getP_ans1());
            content.put("p_ans2",details.getP_ans2());
            // The entity's p_attempts value goes to the singular column p_attempt.
            content.put("p_attempt",details.getP_attempts());

            // The where clause "1" is true for every row, so all rows receive these seven values;
            // with an empty table nothing is written and no row is added.
            getDatabase().update("password_settings", content,  "1", null);

        } catch (Exception e) {
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public PasswordSettings select_all(String key) {
        // Returned even when the query fails or finds no rows, in which case every field is still
        // null.
        PasswordSettings details = new PasswordSettings();
        try {
            fireSelectQuery("query.password.select", null);
            if (getCursor().moveToFirst()) {
                // Each row overwrites the same object, so with several rows the last one wins.
                do {


                    // Fields decrypt in this order; if one fails, earlier fields keep this row's
                    // values, later ones keep the previous row's or stay null, and the loop still
                    // moves on to the next row.
                    try {
                        details.setP_lock_type(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_lock_type"))));
                        details.setP_lock_password(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_lock_password"))));
                        details.setP_ques1(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_ques1"))));
                        details.setP_ques2(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_ques2"))));
                        details.setP_attempts(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_attempt"))));
                        details.setP_ans1(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_ans1"))));
                        details.setP_ans2(AES256Encription.decrypt(key,getCursor()
                                .getString(getCursor().getColumnIndex("p_ans2"))));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                } while (getCursor().moveToNext());
            }
        } catch (Exception exception) {
        }
        return details;
    }
    @Override
    public void updateAttempts(PasswordSettings details) {
        try {

            openDatabase(true);
            ContentValues content = new ContentValues();

            // Only the attempt count changes; the other columns of every row are left untouched.
            content.put("p_attempt",details.getP_attempts());

            getDatabase().update("password_settings", content,  "1", null);

        } catch (Exception e) {
        }
    }
    @Override
    public void updateLockPassword(PasswordSettings details) {
        try {

            openDatabase(true);
            ContentValues content = new ContentValues();
            // Replaces the password in every row; it must arrive encrypted for select_all to
            // decrypt it later.
            content.put("p_lock_password",details.getP_lock_password());

            getDatabase().update("password_settings", content,  "1", null);

        } catch (Exception e) {
        }
    }
    @Override
    public void updateSettingstype(String type) {
        try {

            openDatabase(true);
            ContentValues content = new ContentValues();
            // Stored as given: an encrypted type, or the plain "0" that select_all cannot read.
            content.put("p_lock_type",type);

            getDatabase().update("password_settings", content,  "1", null);

        } catch (Exception e) {
        }
    }
}
