/*
 * Stores, searches, edits and totals ledger transactions in the tr_details table, using the named
 * SQL in LedgerQueries.properties through ApplicationDao's shared cursor and statement. Searches
 * encrypt their one value with the caller's key before binding, then turn each returned row into a
 * Ledger by decrypting its columns with the same key. The sum methods decrypt type and amount row
 * by row, subtracting amounts whose type is "-" and adding all others. Each public method catches
 * its own exceptions, so a failure gives an empty or partial list, a zero or partial sum, a null
 * id, an id of -1 or no change.
 */
package com.galvedex.dailykhata.dao;

import android.content.ContentValues;
import android.content.Context;

import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.util.AES256Encription;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LedgerAccountDetailsDao extends ApplicationDao implements ILedgerAccountDetailsDao
{
    private AES256Encription aes256Algorithm=new AES256Encription();


    /**
     * A failure to load the query resource is dropped and leaves the query table null; after that,
     * each method below fails inside its own try block and returns its default.
     */
    public LedgerAccountDetailsDao(Context context)
    {
        super(context);
        try
        {
            Properties prop = new Properties();
            prop.load(getClass().getResourceAsStream("/com/galvedex/dailykhata/sql/LedgerQueries.properties"));
            setSqlQueries(prop);
        }
        catch(Exception ex){}
    }

    /**
     * Binds seven fields by position, in the order the insert query expects, and as given, with no
     * encryption here; a null field makes bindString throw, which ends with id -1.
     */
    public Ledger insert(Ledger details)
    {
        try
        {
            prepareStatement("query.ledger.insert");
            getStatement().bindString(1,details.getName());
            getStatement().bindString(2,details.getDate());
            getStatement().bindString(3,details.getAmount());
            getStatement().bindString(4,details.getTransactionType());
            getStatement().bindString(5,details.getCurrency());
            getStatement().bindString(6,details.getTime());
            getStatement().bindString(7,details.getTag());
            // On success the row id is copied back into the passed object. On failure its id is
            // -1, as executeInsert gives for a row it could not insert.
            long id=getStatement().executeInsert();
            details.setId(id);
        }
        catch(Exception e){
            details.setId(-1);
        }
        return details;
    }

    /**
     * Decrypts the tr_name column of each row; the list keeps the query's row order and any
     * duplicates it returns.
     */
    public List<String> selectAllTxnNames(String key)
    {
        List<String> ledgerAccountDetails = new ArrayList<String>();
        try
        {
            fireSelectQuery("query.ledger.findAllTxnNames", null);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_name"))));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }

    /**
     * Maps every row to a Ledger via the keyed populateFromCursor; an exception partway through
     * keeps the rows mapped so far.
     */
    public List<Ledger> selectAll(String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            fireSelectQuery("query.ledger.findAll", null);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;
    }

    /**
     * The date is trimmed before encrypting, so surrounding spaces in the input do not change the
     * bound value; the other finders encrypt their argument untrimmed.
     */
    public List<Ledger> findByDate(String details, String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            String[] params={aes256Algorithm.encrypt(key,details.trim())};
            fireSelectQuery("query.ledger.opentr_detailsbydate", params);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }

    /**
     * The name is encrypted with the key before binding, and each matching row is decrypted back
     * into a Ledger with that same key.
     */
    public List<Ledger> findByName(String details, String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            String[] params={aes256Algorithm.encrypt(key,details)};
            fireSelectQuery("query.ledger.opentr_detailsbyname", params);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }

    /**
     * Same pattern as findByName, with the transaction type under its own named query.
     */
    public List<Ledger> findByType(String details, String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            String[] params={aes256Algorithm.encrypt(key,details)};
            fireSelectQuery("query.ledger.opentr_detailsbytype", params);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }

    /**
     * Same pattern as findByName, with the currency under its own named query.
     */
    public List<Ledger> findByCurrency(String details, String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            String[] params={aes256Algorithm.encrypt(key,details)};
            fireSelectQuery("query.ledger.opentr_detailsbycurrency", params);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }

    /**
     * Same pattern as findByName; the amount is matched as encrypted text, not as a number.
     */
    public List<Ledger> findByAmount(String details, String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            String[] params={aes256Algorithm.encrypt(key,details)};
            fireSelectQuery("query.ledger.opentr_detailsbyamount", params);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }

    /**
     * Writes all seven fields of the Ledger, as given, to the tr_details row whose tr_id equals
     * its id; a null field is stored as NULL.
     */
    public void update(Ledger details)
    {
        try
        {

            openDatabase(true);
            ContentValues params = new ContentValues();
            params.put("tr_name",details.getName());
            params.put("tr_date",details.getDate());
            params.put("tr_amount",details.getAmount());
            params.put("tr_type",details.getTransactionType());
            params.put("tr_currency",details.getCurrency());
            params.put("tr_tag",details.getTag());
            params.put("tr_time",details.getTime());

            getDatabase().update("tr_details",params,"tr_id ="+details.getId(), null);
        }
        catch(Exception e) {}

    }

    /**
     * Removes the tr_details row with the given tr_id; an unknown id deletes nothing, and an error
     * is ignored.
     */
    public void delete(long id)
    {
        try
        {
            openDatabase(true);
            getDatabase().delete("tr_details","tr_id ="+id, null);
        }
        catch(Exception e) {}
    }

    /**
     * Copies the columns as stored, with no decryption, and leaves the tag unset.
     */
    private Ledger populateFromCursor()
    {
        Ledger details = new Ledger();
        details.setId(getCursor().getInt(getCursor().getColumnIndex("tr_id")));
        details.setAmount(getCursor().getString(getCursor().getColumnIndex("tr_amount")));
        details.setCurrency(getCursor().getString(getCursor().getColumnIndex("tr_currency")));
        details.setDate(getCursor().getString(getCursor().getColumnIndex("tr_date")));
        details.setName(getCursor().getString(getCursor().getColumnIndex("tr_name")));
        details.setTransactionType(getCursor().getString(getCursor().getColumnIndex("tr_type")));
        details.setTime(getCursor().getString(getCursor().getColumnIndex("tr_time")));
        return details;
    }

    /**
     * The id is read before decryption starts, so a row whose decryption fails still yields a
     * Ledger with its id and the fields decrypted before the error; the error is only printed.
     */
    private Ledger populateFromCursor(String key)
    {
        Ledger details = new Ledger();
        details.setId(getCursor().getInt(getCursor().getColumnIndex("tr_id")));
        try
        {
            details.setAmount(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
            details.setCurrency(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_currency"))));
            details.setDate(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_date"))));
            details.setName(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_name"))));
            details.setTransactionType(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_type"))));
            details.setTime(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_time"))));
            details.setTag(aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_tag"))));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return details;
    }

    /**
     * Like selectAllTxnNames, but with its own named query; each tr_name is decrypted with the
     * key.
     */
    public List<String> select_name(String key)
    {
        List<String>names=new ArrayList<String>();
        String det;
        try{
            fireSelectQuery("query.ledger.select_name",null);
            if(getCursor().moveToFirst())
            {
                do
                {
                    det=aes256Algorithm.decrypt(key,getCursor().getString(getCursor().getColumnIndex("tr_name")));
                    names.add(det);
                }while(getCursor().moveToNext());
            }
        }catch (Exception e){}
        return names;
    }

    /**
     * Encrypts the ledger's name and the currency as the two query parameters, then totals the
     * matching rows: an amount is subtracted when its decrypted type is "-" (case ignored) and
     * added otherwise. For example, 100 of type "+" and 30 of type "-" give 70.0. The total is
     * rounded to two decimals: 10.456 gives Math.round(1045.6) = 1046, then 10.46. A failing row
     * keeps the total summed before it, and the rounding still runs.
     */
    public Double sum(Ledger details,String curr, String key)
    {
        Double sum=0.0;
        String name = details.getName();
        String[] params = new String[2];
        try
        {
            // String.valueOf turns a null name into the text "null" before it is encrypted.
            params[0]=aes256Algorithm.encrypt(key,String.valueOf(name));
            params[1]=aes256Algorithm.encrypt(key,curr);

            fireSelectQuery("query.ledger.sum_amount",params);
            if (getCursor().moveToFirst()) {
                do {
                    if (aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_type"))).equalsIgnoreCase("-")) {
                        sum = sum - Double.parseDouble(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
                    } else {
                        sum = sum + Double.parseDouble(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
                    }
                } while (getCursor().moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * Reads tr_id from every row and keeps the last one, so the result depends on the query's row
     * order; with no rows or on an error it is null.
     */
    public Long LastId()
    {
        Long id=null;
        try
        {
            fireSelectQuery("query.find.lastid",null);
            if(getCursor().moveToFirst())
            {
                do
                {
                    id=getCursor().getLong(getCursor().getColumnIndex("tr_id"));

                }while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}
        return id;
    }


    /**
     * The same signed and rounded total as sum, but matched on an encrypted date and currency;
     * String.valueOf turns a null argument into "null" before encrypting.
     */
    public Double sumByDate(String date,String curr, String key)
    {
        Double sum=0.0;
        String[] params = new String[2];
        try
        {
            params[0]=aes256Algorithm.encrypt(key,String.valueOf(date));
            params[1]=aes256Algorithm.encrypt(key,String.valueOf(curr));

            fireSelectQuery("query.ledger.sum_amount_date",params);
            if (getCursor().moveToFirst()) {
                do {
                    if (aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_type"))).equalsIgnoreCase("-")) {
                        sum = sum - Double.parseDouble(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
                    } else {
                        sum = sum + Double.parseDouble(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
                    }
                } while (getCursor().moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return Math.round(sum * 100) / 100.0;
    }

    /**
     * Totals every row of the findAll query across all names and currencies, with the same sign
     * rule as sum. Unlike sum, the result is not rounded, so 0.1 + 0.2 gives 0.30000000000000004.
     */
    public Double getTotal(String key)
    {
        Double sum=0.0;
        try
        {
            fireSelectQuery("query.ledger.findAll", null);
            if (getCursor().moveToFirst())
            {
                do {
                    if (aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_type"))).equalsIgnoreCase("-"))
                    {
                        sum = sum - Double.parseDouble(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
                    }
                    else
                    {
                        sum = sum + Double.parseDouble(aes256Algorithm.decrypt(key, getCursor().getString(getCursor().getColumnIndex("tr_amount"))));
                    }
                }
                while (getCursor().moveToNext());
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sum;
    }

    /**
     * Matches rows on the encrypted name through its own named query, which sets how many rows
     * come back and in what order.
     */
    public List<Ledger> findLastByName(String details, String key)
    {
        List<Ledger> ledgerAccountDetails = new ArrayList<Ledger>();
        try
        {
            String[] params={aes256Algorithm.encrypt(key,details)};
            fireSelectQuery("query.ledger.open5tr_detailsbyname", params);
            if(getCursor().moveToFirst())
            {
                do
                {
                    ledgerAccountDetails.add(populateFromCursor(key));
                }
                while(getCursor().moveToNext());
            }
        }
        catch(Exception e){}

        return ledgerAccountDetails;

    }
}
