/*
 * Keeps the app's registered user in the login table. insert binds four values into a prepared
 * named query and reports the new row id on the entity; selectAll reads back the username and
 * password, decrypting both with the key field; update writes amount, debit and credit to every
 * row. Queries come from a properties file loaded in the constructor, and load failures are
 * swallowed.
 */
package com.galvedex.dailykhata.dao;

import android.content.ContentValues;
import android.content.Context;

import com.galvedex.dailykhata.entities.UserRegister;
import com.galvedex.dailykhata.util.AES256Encription;

import java.util.Properties;

public class UserRegisterDao extends ApplicationDao implements IUserRegisterDao {
private  AES256Encription aes256Algorithm  =new AES256Encription();
    /**
     * Key handed to AES256Encription.decrypt for both columns that selectAll reads.
     */
    private String key = "REPLACE_WITH_ENCRYPTION_KEY";
    public UserRegisterDao(final Context context) {
        super(context);
        try {
            Properties p = new Properties();
            p.load(getClass().getResourceAsStream("/com/galvedex/accounts/sql/loginQueries.properties"));
            setSqlQueries(p);
        } catch (final Exception ex) {
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserRegister insert(final UserRegister details) {
        try {
            prepareStatement("query.login.insert");
            // Positions 1 to 4 must match the placeholder order of query.login.insert. Values are
            // bound as given, so username and password must already be encrypted for selectAll to
            // decrypt them. bindString throws on a null value, which lands in the catch and yields
            // id -1.
            getStatement().bindString(1, details.getUsername());
            getStatement().bindString(2, details.getPassword());
            getStatement().bindString(3, details.getContact());
            getStatement().bindString(4, details.getEmail());
            // executeInsert returns the new row id, or -1 if the insert fails without throwing. On
            // an exception, details comes back with id -1 as well.
            final long id = getStatement().executeInsert();
            details.setId(id);
        } catch (Exception e) {
            details.setId(-1);
        }
        return details;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserRegister selectAll() {
        // Returned with null fields when no row exists or the query fails.
        UserRegister details = new UserRegister();
        try {
            fireSelectQuery("query.login.select", null);
            if (getCursor().moveToFirst()) {
                do {
                    // Password decrypts before username; a decrypt failure leaves the loop through
                    // the outer catch, so the object may carry a password but no username. Each
                    // later row overwrites the earlier one.
                    details.setPassword(AES256Encription.decrypt(key,getCursor()
                            .getString(getCursor().getColumnIndex("password"))));
                    details.setUsername(AES256Encription.decrypt(key,getCursor()
                            .getString(getCursor().getColumnIndex("username"))));

                } while (getCursor().moveToNext());
            }
        } catch (Exception exception) {
        }
        return details;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final UserRegister details) {
        try {
            openDatabase(true);
            ContentValues updateValues = new ContentValues();
            updateValues.put("amount", details.getAmount());
            updateValues.put("debit", details.getDebit());
            updateValues.put("credit", details.getCredit());
            // The where clause "1" updates every row of login.
            getDatabase().update("login", updateValues, "1", null);
        } catch (Exception exception) {
        }
    }
    /**
     * Prepares an object of type UserRegister from the row pointed to by
     * cursor.
     *
     * @return The UserRegister object extracted from cursor.
     */
    private UserRegister populateFromCursor() {
        UserRegister details = new UserRegister();
        // Reads the row the cursor currently points at without moving it; values are copied as
        // stored, not decrypted, and the email column is looked up as "Email".
        details.setId(getCursor().getInt(getCursor().getColumnIndex("id")));
        details.setUsername(getCursor().getString(getCursor().getColumnIndex("username")));
        details.setPassword(getCursor().getString(getCursor().getColumnIndex("password")));
        details.setContact(getCursor().getString(getCursor().getColumnIndex("contact")));
        details.setEmail(getCursor().getString(getCursor().getColumnIndex("Email")));

        return details;
    }

}
