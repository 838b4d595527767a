/*
 * Opens the app's SQLCipher database and builds or rebuilds its schema. The constructor gives the
 * parent a database name, a version read from a resource integer and a hook that runs one
 * statement right after keying. The two open methods pass the caller's identifier, which
 * BaseContentProvider gets from getDbIdentifier, through CryptoUtils and use the result as the
 * passphrase, returning null on any exception. On first creation the tables come from the
 * statement list that LogUtils supplies. On a version change the helper runs a prefixed statement
 * for each OndotTables entry, clears one preferences file and then creates the tables again.
 */
package com.beltera.mcs.database;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.CryptoUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public class McsDatabaseHelper extends SQLiteOpenHelper {

    Context context;
    String dbIdentifier;

    /**
     * Runs the statements in array order, so any statement that depends on an earlier one must
     * come after it; a failing statement throws and skips the rest.
     */
    public void createTables(SQLiteDatabase db) {
        LogUtils dbStatements = new LogUtils();
        String[] sqlStatements = dbStatements.getStatements();
        for (int i = 0; i < sqlStatements.length; i++) {
            db.execSQL(sqlStatements[i]);
        }
    }


    public String getDbIdentifier() {
        return dbIdentifier;
    }

    public McsDatabaseHelper(Context context) {
        // Raising the resource version above the stored one makes the parent call onUpgrade on the
        // next open.
        super(context, IntKeyXorDecoder.decryptStringWithKey(135,""), null,
                context.getResources().getInteger(R.integer.app_dbVersion_value), new SQLiteDatabaseHook() {
                    @Override
                    public void preKey(SQLiteDatabase db) {
                    }
                    @Override
                    public void postKey(SQLiteDatabase db) {
                        try {
                            db.execSQL(IntKeyXorDecoder.decryptStringWithKey(475, ""));
                        } catch (Exception e) {

                        }
                    }
                });
        // Cached here so callers can get the key input from getDbIdentifier before any database
        // has been opened.
        this.dbIdentifier = context.getResources().getString(R.string.db_identifier);
        this.context = context;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase(String encryptedKey) {
        try {
            // Both the key conversion and the open sit inside the try, so a failure in either one
            // returns null and callers must check for it.
            return super.getReadableDatabase(CryptoUtils.encryptWithFallbackStore(encryptedKey, context, true));
        }catch (Exception e){

        }
        return null;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase(String encryptedKey) {
        try {
            return super.getWritableDatabase(CryptoUtils.encryptWithFallbackStore(encryptedKey, context, true));
        }catch (Exception e){

        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Set again here because the parent may call onCreate before any other path has used the
        // field.
        dbIdentifier = context.getResources().getString(R.string.db_identifier);
        if (db != null) {
            try {
                createTables(db);
            } catch (Exception e) {
                new AppLogger().logDebug(IntKeyXorDecoder.decryptStringWithKey(84,""), e.getMessage());
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        dbIdentifier = context.getResources().getString(R.string.db_identifier);
        // Runs on every open, after the parent's onOpen, so its effect holds for every connection
        // this helper hands out.
        db.execSQL(IntKeyXorDecoder.decryptStringWithKey(14, ""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Covers every constant in OndotTables, so a table that is missing from the enum is left
        // as it is by this loop.
        for (OndotTables ondotTable : OndotTables.values()) {
            db.execSQL(XorStringDecoder.decryptString("", 1479) + ondotTable);
        }

        // commit writes the cleared preferences synchronously, before the tables are rebuilt.
        context.getSharedPreferences(XorStringDecoder.decryptString("", 5), Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();

        // A failure is only logged, so the upgrade still finishes and the new version is recorded.
        try {
            createTables(db);
        }catch(Exception e){
            new AppLogger().logDebug(XorStringDecoder.decryptString("", 4), e.getMessage());
        }


    }
}
