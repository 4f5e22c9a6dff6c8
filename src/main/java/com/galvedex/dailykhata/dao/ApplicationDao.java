/*
 * Base data-access helper over one SQLite database: subclasses load a table of named SQL queries,
 * run selects through fireSelectQuery or fireSelectQueryForLike and inserts through
 * prepareStatement, then read results via getCursor and getStatement. Each object holds one
 * database handle, one current cursor and one current compiled statement. Each new query or
 * statement closes the one it replaces, so a result must be fully read before the next call.
 */
package com.galvedex.dailykhata.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.galvedex.dailykhata.util.Preferences;

import java.util.Properties;

public class ApplicationDao extends SQLiteOpenHelper
{

    private SQLiteDatabase database;
    private Cursor cursor;
    /**
     * Maps query keys to SQL text; every query method looks its SQL up here, so it throws while
     * this is still null.
     */
    private Properties sqlQueries;
    private SQLiteStatement statement;

    /**
     * Leaves the query table null; a subclass must call setSqlQueries before any query runs.
     */
    public ApplicationDao(Context context)
    {
        super(context, Preferences.DATABASE_NAME, null, Preferences.DATABASE_VERSION);
    }

    public ApplicationDao(Context context, Properties sqlQueries)
    {
        super(context, Preferences.DATABASE_NAME, null, Preferences.DATABASE_VERSION);
        this.sqlQueries = sqlQueries;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    public Properties getSqlQueries()
    {
        return sqlQueries;
    }

    public void setSqlQueries(Properties sqlQueries)
    {
        this.sqlQueries = sqlQueries;
    }

    public SQLiteDatabase getDatabase()
    {
        return database;
    }

    public void setDatabase(SQLiteDatabase database)
    {
        this.database = database;
    }

    public Cursor getCursor()
    {
        return cursor;
    }

    public void setCursor(Cursor cursor)
    {
        this.cursor = cursor;
    }

    /**
     * Closes cursor, statement and database in that order; a later query reopens the database
     * through openDatabase.
     */
    public void closeResources()
    {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (statement != null)
            statement.close();
        if (database != null && database.isOpen())
            database.close();
    }

    /**
     * Closes the held handle when it is closed or open in the other mode, then asks the helper for
     * a readable or writable handle as requested; an error during the check is printed and the new
     * handle is still fetched.
     */
    public void openDatabase(boolean readOnly)
    {
        try
        {
            if (database == null || !database.isOpen() || readOnly != database.isReadOnly())
                if (database != null)
                    database.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        if (readOnly)
            database = this.getReadableDatabase();
        else
            database = this.getWritableDatabase();
    }



    /**
     * Only params[0] is used: it is wrapped as %value%, e.g. "ram" becomes "%ram%", so a LIKE
     * pattern in the named query matches it anywhere in a column.
     */
    public void fireSelectQueryForLike(String query, String params[])
    {
        String[] args = {"%" + params[0] + "%"};
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        openDatabase(true);
        cursor = database.rawQuery(getSqlQueries().getProperty(query), args);
    }

    public void fireSelectQuery(String query, String params[])
    {
        // The previous query's cursor is closed before it is replaced.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        openDatabase(true);
        cursor = database.rawQuery(getSqlQueries().getProperty(query), params);
    }

    public void prepareStatement(String query) {
        // Statements are compiled on a writable handle because the ones prepared here are executed
        // as inserts. The previous statement is closed before it is replaced.
        if (statement != null)
            statement.close();
        openDatabase(false);
        statement = database.compileStatement(getSqlQueries().getProperty(query));
    }

    public SQLiteStatement getStatement() {
        return statement;
    }

    public void setStatement(SQLiteStatement statement) {
        this.statement = statement;
    }
}
