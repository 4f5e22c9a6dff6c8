/*
 * Stores and reads contacts through the named queries in ContactQueries.properties, using the
 * shared cursor and statement of ApplicationDao. Reads decrypt each text column with
 * AES256Encription, using either the caller's key or, for the favourite lookups,
 * ContactsDisplayActivity.key. The name lookup encrypts the name first so it can be compared with
 * the stored text. Each public method catches its own exceptions, so a failure gives an empty
 * list, an empty Contact, an id of -1 or no change.
 */
package com.galvedex.dailykhata.dao;

import android.content.ContentValues;
import android.content.Context;

import com.galvedex.dailykhata.activity.ContactsDisplayActivity;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.util.AES256Encription;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ContactDao extends ApplicationDao implements IContactDao
{
    private AES256Encription aes256Algorithm = new AES256Encription();
    /**
     * If the properties resource cannot be loaded, the error is dropped and the query table stays
     * null, so later calls fail inside their own try blocks and return their empty results.
     */
    public ContactDao(Context context) {
        super(context);
        try
        {
            Properties prop = new Properties();
            prop.load(getClass().getResourceAsStream("/com/galvedex/dailykhata/sql/ContactQueries.properties"));
            setSqlQueries(prop);
        }
        catch(Exception e)
        {}
    }

    /**
     * Binds five fields by position, in the order the insert query expects, and as given, with no
     * encryption here; bindString throws on a null value, so any null field ends with id -1.
     */
    public Contact insert(Contact details)
    {
        try
        {
            prepareStatement("query.contact.insert");
            getStatement().bindString(1,details.getFirstname());
            getStatement().bindString(2,details.getLastname());
            getStatement().bindString(3,details.getEmail());
            getStatement().bindString(4,details.getContact());
            getStatement().bindString(5,details.getFavorite());
            // The new row id is written back into the same object. On failure its id is -1, as
            // executeInsert gives for a row it could not insert.
            long id=getStatement().executeInsert();
            details.setId(id);
        }
        catch(Exception e){
            details.setId(-1);
        }
        return details;
    }

    /**
     * Builds one Contact per row with populateFromCursor; no rows gives an empty list, and an
     * exception partway through keeps the rows already added.
     */
    public List<Contact> selectAll(String key)
    {
        List<Contact> contactDetails = new ArrayList<Contact>();
        try
        {
            fireSelectQuery("query.contact.findAll",null);
            if(getCursor().moveToFirst())
            {
                do
                {
                    contactDetails.add(populateFromCursor(key));
                }while(getCursor().moveToNext());
            }
        }
        catch(Exception e)
        {}

        return contactDetails;
    }
    /**
     * Same row mapping as selectAll, but with the key held in ContactsDisplayActivity.key.
     */
    public List<Contact> findFavlist()
    {
        List<Contact> details = new ArrayList<Contact>();
        try{
            fireSelectQuery("query.find.fav",null);
            if(getCursor().moveToFirst())
            {
                do {

                    details.add(populateFromCursor(ContactsDisplayActivity.key));
                }while(getCursor().moveToNext());
            }
        }
        catch(Exception e)
        {}
        return details;
    }

    /**
     * Decrypts every matching row into the same Contact, so the result holds the last row's values
     * and no id; with no rows it is a fresh Contact with unset fields.
     */
    public Contact findFav()
    {
        Contact details = new Contact();
        try{
            fireSelectQuery("query.find.fav",null);
            if(getCursor().moveToFirst())
            {
                do
                {
                    details.setFirstname(aes256Algorithm.decrypt(ContactsDisplayActivity.key,getCursor().getString(getCursor().getColumnIndex("firstname"))));
                    details.setLastname(aes256Algorithm.decrypt(ContactsDisplayActivity.key,getCursor().getString(getCursor().getColumnIndex("lastname"))));
                    details.setEmail(aes256Algorithm.decrypt(ContactsDisplayActivity.key,getCursor().getString(getCursor().getColumnIndex("l_email"))));
                    details.setContact(aes256Algorithm.decrypt(ContactsDisplayActivity.key,getCursor().getString(getCursor().getColumnIndex("l_contact"))));
                    details.setFavorite(aes256Algorithm.decrypt(ContactsDisplayActivity.key,getCursor().getString(getCursor().getColumnIndex("favorite"))));

                }while(getCursor().moveToNext());
            }
        }
        catch(Exception e)
        {}
        return details;
    }

    /**
     * The id is read before the decryption block, so a decryption failure still returns a Contact
     * with its id and whichever fields were set before the error.
     */
    private Contact populateFromCursor(String key)
    {
        Contact details;
        details=new Contact();
        details.setId(getCursor().getInt(getCursor().getColumnIndex("l_id")));
        try
        {
            details.setFirstname(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("firstname"))));
            details.setLastname(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("lastname"))));
            details.setEmail(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("l_email"))));
            details.setContact(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("l_contact"))));
            details.setFavorite(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("favorite"))));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return details;
    }

    /**
     * The name is encrypted with the same key used to decrypt the rows before binding. Only id,
     * favourite, contact number and first name are filled, taken from the last matching row.
     */
    public Contact findByName(String key,String name)
    {
        Contact details = new Contact();

        try
        {
            String[] params={aes256Algorithm.encrypt(key,name)};
            fireSelectQuery("query.contact.findByName", params);

            if(getCursor().moveToFirst())
            {
                do
                {
                    details.setId(getCursor().getInt(getCursor().getColumnIndex("l_id")));
                    details.setFavorite(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("favorite"))));
                    details.setContact(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("l_contact"))));
                    details.setFirstname(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("firstname"))));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return details;
    }



    /**
     * Writes only the non-null fields among lastname, contact, email and favourite to the
     * local_users row whose l_id equals the contact's id; null fields keep their stored values and
     * the first name is not written here.
     */
    public void update(Contact details)
    {
        try
        {

            openDatabase(true);
            ContentValues params = new ContentValues();

            if(details.getLastname() != null)
            {
                params.put("lastname",details.getLastname());
            }
            if(details.getContact() != null)
            {
                params.put("l_contact",details.getContact());
            }
            if(details.getEmail() != null)
            {
                params.put("l_email",details.getEmail());
            }
            if(details.getFavorite() !=null)
            {
                params.put("favorite",details.getFavorite());
            }

            getDatabase().update("local_users",params,"l_id ="+details.getId(), null);
        }
        catch(Exception e) {}
    }
}
