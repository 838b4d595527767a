package com.beltera.mcs.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;

import com.beltera.mcs.IntKeyXorDecoder;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class BaseContentProvider extends ContentProvider {

    McsDatabaseHelper dbHelper;

    /**
     * Get a writable db
     * @return The writable db
     */
    public SQLiteDatabase getWritableDb() {
        try{
            return dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        }catch(NullPointerException npe){

        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Delete from the db
     * @param uri The content type
     * @param selection Selection parameters
     * @param selectionArgs Selection arguments
     * @return The number of rows affected
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return getContext().getContentResolver().getType(Settings.System.CONTENT_URI);
        } catch(NullPointerException npe){

        }
        return null;
    }

    @Override
    public boolean onCreate() {
        try{
            dbHelper = new McsDatabaseHelper(getContext());
            return true;
        }catch(NullPointerException npe){

        }
        return false;
    }

    /**
     * Query the db
     * @param uri The content type
     * @param projection Data columns
     * @param selection Selection parameters
     * @param selectionArgs Selection arguments
     * @param sortOrder Sort order
     * @return The resulting dataset
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    /**
     * Run a query
     * @param queryBuilder The query builder
     * @param uri The content uri
     * @param projection Table columns
     * @param selection Row selection
     * @param selectionArgs Row arguments
     * @param sortOrder Sort order
     * @return The Cursor to the resulting dataset
     */
    public Cursor runQuery(SQLiteQueryBuilder queryBuilder, Uri uri, String[] projection,
                       String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase(dbHelper.getDbIdentifier());
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Insert rows into the db
     * @param con The context used to notify observers of the uri
     * @param table The table to insert into
     * @param uri The content uri
     * @param valueSet The column values
     * @param replace Flag to replace data
     * @return The number of rows affected
     */
    public int bulkInsertRows(Context con, String table, Uri uri, ContentValues[] valueSet, boolean replace) {
        int insertedRows;
        SQLiteDatabase db = getWritableDb();
        db.beginTransaction();

        try {
            for (ContentValues values : valueSet) {
                long recordId;
                // To insert
                if (replace) {
                    recordId = db.replace(table, null, values);
                } else {
                    recordId = db.insertOrThrow(table, null, values);
                }
                if (recordId <= 0) {
                    throw new SQLException(IntKeyXorDecoder.decryptStringWithKey(12, "") + uri);
                }
            }
            insertedRows = valueSet.length;
            if (insertedRows > 0) {
                db.setTransactionSuccessful();
                con.getContentResolver().notifyChange(uri, null);
            }
        } finally {
            db.endTransaction();
        }
        return insertedRows;
    }


    /**
     * Inserts multiple new records into the given table in one transaction
     *
     * @param con       The context used to notify observers of the uri
     * @param table     The table name
     * @param uri       The content uri
     * @param valueSet  The column values of the rows to insert
     */
    public synchronized int bulkInsert2(Context con, String table, Uri uri,
                                           ContentValues[] valueSet) {
        try {
            return bulkInsertRows(con, table, uri, valueSet, false);
        }catch (NullPointerException ex){
            return 0;
        }
    }

    /**
     * Inserts (or replaces) a row in a table that the provider creates itself: the table, and any
     * column of the row that it lacks, are added first. Returns the new row id.
     */
    public synchronized long insertIntoOwnTable(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return -1;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        java.util.Set<String> columns = new java.util.HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndex("name")));
            }
        } finally {
            info.close();
        }
        for (String key : values.keySet()) {
            if (!columns.contains(key)) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + key.replace("\"", "") + "\" TEXT");
            }
        }
        return db.replace(table, null, values);
    }

    /** Reads rows of a table that the provider creates itself; no rows before the first insert. */
    public Cursor queryOwnTable(String table, Uri uri, String[] projection, String selection,
                                String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return null;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);
        try {
            return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            // A column that was never stored: nothing matches yet.
            return null;
        }
    }
}
