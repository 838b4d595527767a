/*
 * Exposes one merchant table of the app database through a content provider, resolving its
 * authority at class load and mapping three URI shapes to match codes 1, 2 and 3. Every entry
 * point matches the incoming URI. Delete, insert and update open the writable database through the
 * inherited helper, passing that helper's identifier, and act only on the MY_MERCHANT table. Query
 * checks the projection against eighteen decoded column names, adds a where fragment carrying the
 * current subscriber's credentials, and hands off to the inherited runQuery. Delete, insert and
 * update are guarded by the provider's lock and notify observers of the request URI after the
 * database call; bulkInsert is also synchronized, but query is not.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * The URI table and content URI are static and shared by every instance; the database helper used
 * by each method is inherited.
 */
public class MyMerchantProvider extends BaseContentProvider {
    /**
     * Set once from the MY_MERCHANT table entry in the static block; insert uses it as the start
     * of the URI it returns.
     */
    private static String TABLE_NAME;
    /**
     * Resolved by getAuthority; it stays null if that resolution hit
     * MyMerchantProvider$IOException, and both the content URI and the matcher entries are built
     * from it.
     */
    private static String AUTHORITY;

    /**
     * Created with -1 as the no-match code, so a URI fitting none of the three patterns matches as
     * -1; delete, insert, query and update each end that case in IllegalArgumentException.
     */
    private static UriMatcher URI_MATCHER;

    /**
     * Public URI that addresses the whole table, made from a looked-up prefix, the authority and
     * the table name joined directly with an empty string between the last two.
     */
    public static Uri CONTENT_URI;

    static {
        // The fields are assigned in order, so if MyMerchantProvider$IOException is thrown
        // partway, the fields set before it keep their values and the rest stay null; the
        // exception is swallowed and class loading continues.
        try {
            AUTHORITY = getAuthority();
            TABLE_NAME = OndotTables.MY_MERCHANT.getName();
            CONTENT_URI = Uri.parse(StringLookup.lookup(0x1B, "") + AUTHORITY + "" + TABLE_NAME);
            URI_MATCHER = new UriMatcher(-1);
            // Code 1 is the whole table; insert requires it, and delete and update pass the
            // caller's selection through unchanged for it.
            URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, 1);
            // Code 2 is the table name plus a looked-up suffix; delete, query and update take the
            // row key from the URI's last path segment for it.
            URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + StringLookup.lookup(3, ""), 2);
            // Code 3 is accepted by delete alone, which then scopes the deletion to the current
            // subscriber's credentials; insert, query and update reject it.
            URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + StringLookup.lookup(192, ""), 3);
        } catch (MyMerchantProvider$IOException e) {
        }
    }

    // Builds the list of known columns and rejects a projection that asks for any other column.
    private void validateProjection(String[] projection) {
        // Eighteen slots, one per known column; each block below pairs a flag test with a step
        // counter, and on the path where every flag parses to zero each block writes one decoded
        // name into its slot, all eighteen in order.
        String[] columns = new String[18];
        int initialCheck = Integer.parseInt("");
        int column2Key = 1;
        String finalFlag = "";
        int column0Step;
        int column0Slot;
        String column0Source;
        String[] column0Target;
        String flag;
        if (initialCheck != 0) {
            flag = "";
            column0Step = 13;
            column0Slot = 1;
            column0Source = null;
            column0Target = null;
        } else {
            column0Source = "";
            column0Target = columns;
            column0Step = 12;
            flag = "";
            column0Slot = 0;
        }
        // Set early and read only when slot 15 is filled; the zero-flag branch at the slot 15 step
        // leaves it at 6.
        int column15Key = 6;
        int column0Key;
        int column0Progress;
        if (column0Step != 0) {
            flag = "";
            column0Key = 3;
            column0Progress = 0;
        } else {
            column0Progress = column0Step + 6;
            column0Key = 1;
        }
        int column0Check = Integer.parseInt(flag);
        int column2Slot = 2;
        if (column0Check != 0) {
            column0Progress += 5;
        } else {
            // Slot 0 gets key 3, the value column0Key takes because column0Step was set to 12 just
            // above.
            column0Target[column0Slot] = StringDecoder.decode(column0Source, column0Key);
            column0Progress += 2;
            flag = "";
        }
        String[] column1Target;
        String column1Source;
        int column1Step;
        if (column0Progress != 0) {
            column1Target = columns;
            flag = "";
            column1Source = "";
            column1Step = 0;
        } else {
            column1Step = column0Progress + 4;
            column1Source = null;
            column1Target = null;
        }
        int column1Key;
        if (Integer.parseInt(flag) != 0) {
            column1Step += 5;
            column1Key = 1;
        } else {
            column1Step += 13;
            flag = "";
            column1Key = 3;
        }
        int column1Progress;
        if (column1Step != 0) {
            // Reached because column0Progress is 2 after slot 0, so column1Step starts at 0, gains
            // 13 and is nonzero; slot 1 is decoded with key 3.
            column1Target[1] = StringDecoder.decode(column1Source, column1Key);
            flag = "";
            column1Progress = 0;
        } else {
            column1Progress = column1Step + 4;
        }
        int column2Step;
        String column2Source;
        String[] column2Target;
        if (Integer.parseInt(flag) != 0) {
            column2Step = column1Progress + 12;
            column2Slot = 1;
            column2Source = null;
            column2Target = null;
        } else {
            column2Step = column1Progress + 6;
            column2Source = "";
            column2Target = columns;
            flag = "";
        }
        int column2Offset;
        if (column2Step != 0) {
            flag = "";
            column2Key = 5;
            column2Offset = 0;
        } else {
            column2Offset = column2Step + 10;
        }
        int column2Progress;
        if (Integer.parseInt(flag) != 0) {
            column2Progress = column2Offset + 10;
        } else {
            // column2Slot kept its initial 2 on this path, and column2Key became 5 because
            // column2Step was 6.
            column2Target[column2Slot] = StringDecoder.decode(column2Source, column2Key);
            column2Progress = column2Offset + 6;
            flag = "";
        }
        String[] column3Target;
        String column3Source;
        int column3Slot;
        int column3Step;
        if (column2Progress != 0) {
            column3Target = columns;
            flag = "";
            column3Source = "";
            column3Slot = 3;
            column3Step = 0;
        } else {
            column3Step = column2Progress + 7;
            column3Source = null;
            column3Target = null;
            column3Slot = 1;
        }
        int column3Key;
        if (Integer.parseInt(flag) != 0) {
            column3Step += 9;
            column3Key = 1;
        } else {
            column3Step += 13;
            flag = "";
            column3Key = 5;
        }
        int column3Progress;
        if (column3Step != 0) {
            // Slot 3 uses key 5, chosen because the flag parsed to zero at the step before.
            column3Target[column3Slot] = StringDecoder.decode(column3Source, column3Key);
            flag = "";
            column3Progress = 0;
        } else {
            column3Progress = column3Step + 12;
        }
        String column4Source;
        String[] column4Target;
        int column4Slot;
        int column4Step;
        if (Integer.parseInt(flag) != 0) {
            column4Step = column3Progress + 8;
            column4Source = null;
            column4Target = null;
            column4Slot = 1;
        } else {
            column4Step = column3Progress + 13;
            column4Source = "";
            column4Target = columns;
            column4Slot = 4;
            flag = "";
        }
        int column4Key;
        if (column4Step != 0) {
            column4Key = -74;
            flag = "";
            column4Step = 0;
        } else {
            column4Step += 14;
            column4Key = 1;
        }
        int column4Progress;
        if (Integer.parseInt(flag) != 0) {
            column4Progress = column4Step + 4;
        } else {
            // Slot 4 uses key -74, set because column4Step was 13 when tested.
            column4Target[column4Slot] = StringDecoder.decode(column4Source, column4Key);
            column4Progress = column4Step + 3;
            flag = "";
        }
        String column5Source;
        String[] column5Target;
        int column5Slot;
        int column5Step;
        if (column4Progress != 0) {
            column5Source = "";
            column5Target = columns;
            flag = "";
            column5Slot = 5;
            column5Step = 0;
        } else {
            column5Step = column4Progress + 6;
            column5Source = null;
            column5Target = null;
            column5Slot = 1;
        }
        int column5Check = Integer.parseInt(flag);
        int column5Offset = column5Step + 8;
        int column5Key;
        if (column5Check != 0) {
            column5Key = 1;
        } else {
            flag = "";
            column5Key = 2597;
        }
        int column5Progress;
        if (column5Offset != 0) {
            // Written when column5Offset, which is column5Step 0 plus 8, is nonzero; slot 5 uses
            // key 2597.
            column5Target[column5Slot] = StringDecoder.decode(column5Source, column5Key);
            flag = "";
            column5Progress = 0;
        } else {
            column5Progress = column5Offset + 13;
        }
        String column6Source;
        String[] column6Target;
        int column6Slot;
        if (Integer.parseInt(flag) != 0) {
            column5Progress += 9;
            column6Source = null;
            column6Target = null;
            column6Slot = 0;
        } else {
            column5Progress += 13;
            column6Source = "";
            column6Target = columns;
            flag = "";
            column6Slot = 6;
        }
        int column6Key;
        if (column5Progress != 0) {
            column6Key = 20;
            flag = "";
            column5Progress = 0;
        } else {
            column5Progress += 9;
            column6Key = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            column5Progress += 6;
        } else {
            // Slot 6 uses key 20; the counter was 13 before its test and is reset to 0.
            column6Target[column6Slot] = StringDecoder.decode(column6Source, column6Key);
            column5Progress += 5;
            flag = "";
        }
        String column7Source;
        String[] column7Target;
        int column7Slot;
        int column7Step;
        if (column5Progress != 0) {
            column7Source = "";
            column7Target = columns;
            flag = "";
            column7Slot = 7;
            column7Step = 0;
        } else {
            column7Step = column5Progress + 10;
            column7Source = null;
            column7Target = null;
            column7Slot = 0;
        }
        int column7Key;
        if (Integer.parseInt(flag) != 0) {
            column7Step += 10;
            column7Key = 1;
        } else {
            column7Step += 5;
            flag = "";
            column7Key = 5;
        }
        if (column7Step != 0) {
            column7Target[column7Slot] = StringDecoder.decode(column7Source, column7Key);
            flag = "";
            column7Step = 0;
        } else {
            column7Step += 5;
        }
        int column8Step;
        String column8Source;
        String[] column8Target;
        int column8Slot;
        if (Integer.parseInt(flag) != 0) {
            column8Step = column7Step + 4;
            column8Source = null;
            column8Target = null;
            column8Slot = 0;
        } else {
            column8Step = column7Step + 15;
            column8Source = "";
            column8Target = columns;
            flag = "";
            column8Slot = 8;
        }
        int column8Key;
        int progress;
        if (column8Step != 0) {
            column8Key = -52;
            flag = "";
            progress = 0;
        } else {
            progress = column8Step + 13;
            column8Key = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 6;
        } else {
            // Slot 8 is decoded with key -52 because column8Step was 15 when tested.
            column8Target[column8Slot] = StringDecoder.decode(column8Source, column8Key);
            progress += 8;
            flag = "";
        }
        String column9Source;
        String[] column9Target;
        int column9Slot;
        if (progress != 0) {
            column9Source = "";
            column9Target = columns;
            flag = "";
            column9Slot = 9;
            progress = 0;
        } else {
            progress += 4;
            column9Source = null;
            column9Target = null;
            column9Slot = 0;
        }
        int column9Key;
        if (Integer.parseInt(flag) != 0) {
            progress += 13;
            column9Key = 1;
        } else {
            progress += 4;
            flag = "";
            column9Key = 3;
        }
        if (progress != 0) {
            column9Target[column9Slot] = StringDecoder.decode(column9Source, column9Key);
            flag = "";
            progress = 0;
        } else {
            progress += 12;
        }
        String column10Source;
        String[] column10Target;
        int column10Slot;
        if (Integer.parseInt(flag) != 0) {
            progress += 12;
            column10Source = null;
            column10Target = null;
            column10Slot = 0;
        } else {
            progress += 4;
            column10Source = "";
            column10Target = columns;
            flag = "";
            column10Slot = 10;
        }
        int column10Key;
        if (progress != 0) {
            column10Key = 667;
            flag = "";
            progress = 0;
        } else {
            progress += 4;
            column10Key = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 4;
        } else {
            // Slot 10 uses key 667; later slots 11 to 14 follow the same pattern with keys 4, 5,
            // 64 and 36.
            column10Target[column10Slot] = StringDecoder.decode(column10Source, column10Key);
            progress += 13;
            flag = "";
        }
        String column11Source;
        String[] column11Target;
        int column11Slot;
        if (progress != 0) {
            column11Source = "";
            column11Target = columns;
            flag = "";
            column11Slot = 11;
            progress = 0;
        } else {
            progress += 13;
            column11Source = null;
            column11Target = null;
            column11Slot = 0;
        }
        int column11Key;
        if (Integer.parseInt(flag) != 0) {
            progress += 4;
            column11Key = 1;
        } else {
            progress += 7;
            column11Key = 4;
            flag = "";
        }
        if (progress != 0) {
            column11Target[column11Slot] = StringDecoder.decode(column11Source, column11Key);
            flag = "";
            progress = 0;
        } else {
            progress += 13;
        }
        int column12Check = Integer.parseInt(flag);
        progress += 4;
        String column12Source;
        String[] column12Target;
        int column12Slot;
        if (column12Check != 0) {
            column12Source = null;
            column12Target = null;
            column12Slot = 0;
        } else {
            column12Source = "";
            column12Target = columns;
            column12Slot = 12;
            flag = "";
        }
        int column12Key;
        if (progress != 0) {
            flag = "";
            column12Key = 5;
            progress = 0;
        } else {
            progress += 4;
            column12Key = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 9;
        } else {
            column12Target[column12Slot] = StringDecoder.decode(column12Source, column12Key);
            progress += 3;
            flag = "";
        }
        String column13Source;
        String[] column13Target;
        int column13Slot;
        if (progress != 0) {
            column13Source = "";
            column13Target = columns;
            flag = "";
            column13Slot = 13;
            progress = 0;
        } else {
            progress += 15;
            column13Source = null;
            column13Target = null;
            column13Slot = 0;
        }
        int column13Check = Integer.parseInt(flag);
        progress += 13;
        int column13Key;
        if (column13Check != 0) {
            column13Key = 1;
        } else {
            column13Key = 64;
            flag = "";
        }
        if (progress != 0) {
            column13Target[column13Slot] = StringDecoder.decode(column13Source, column13Key);
            flag = "";
            progress = 0;
        } else {
            progress += 6;
        }
        String column14Source;
        String[] column14Target;
        int column14Slot;
        if (Integer.parseInt(flag) != 0) {
            progress += 5;
            column14Source = null;
            column14Target = null;
            column14Slot = 0;
        } else {
            progress += 9;
            column14Source = "";
            column14Target = columns;
            flag = "";
            column14Slot = 14;
        }
        int column14Key;
        if (progress != 0) {
            column14Key = 36;
            flag = "";
            progress = 0;
        } else {
            progress += 5;
            column14Key = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 9;
        } else {
            column14Target[column14Slot] = StringDecoder.decode(column14Source, column14Key);
            progress += 4;
            flag = "";
        }
        String column15Source;
        String[] column15Target;
        int column15Slot;
        if (progress != 0) {
            column15Source = "";
            column15Target = columns;
            flag = "";
            column15Slot = 15;
            progress = 0;
        } else {
            progress += 11;
            column15Source = null;
            column15Target = null;
            column15Slot = 0;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 12;
            column15Key = 1;
        } else {
            progress += 14;
            flag = "";
        }
        if (progress != 0) {
            // Slot 15 is decoded with column15Key, still 6 from its declaration.
            column15Target[column15Slot] = StringDecoder.decode(column15Source, column15Key);
            flag = "";
            progress = 0;
        } else {
            progress += 15;
        }
        int column16Slot;
        String column16Source;
        String[] column16Target;
        if (Integer.parseInt(flag) != 0) {
            progress += 12;
            column16Slot = 0;
            column16Source = null;
            column16Target = null;
        } else {
            progress += 10;
            column16Slot = 16;
            column16Source = "";
            column16Target = columns;
            flag = "";
        }
        int column16Key;
        if (progress != 0) {
            column16Key = 1475;
            flag = "";
            progress = 0;
        } else {
            progress += 10;
            column16Key = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 10;
            finalFlag = flag;
        } else {
            // Slot 16 uses key 1475; finalFlag stays empty on this path, which decides the last
            // key.
            column16Target[column16Slot] = StringDecoder.decode(column16Source, column16Key);
            progress += 5;
        }
        int column17Slot;
        String column17Source;
        String[] column17Target;
        if (progress != 0) {
            column17Slot = 17;
            column17Source = "";
            column17Target = columns;
            finalFlag = "";
        } else {
            column17Source = null;
            column17Target = null;
            column17Slot = 0;
        }
        // The last slot's key is picked inline: -13 when finalFlag parses to zero, which is the
        // value set just above.
        column17Target[column17Slot] = StringDecoder.decode(column17Source, Integer.parseInt(finalFlag) != 0 ? 1 : -13);
        // A null projection skips the check, so a query without a projection is never rejected
        // here.
        if (projection != null) {
            // Building a set from the projection collapses duplicates, and an empty projection
            // array gives an empty set, which containsAll accepts.
            HashSet<String> columnSet = new HashSet<>(Arrays.asList(projection));
            HashSet<String> requestedSet;
            if (Integer.parseInt("") != 0) {
                requestedSet = null;
            } else {
                // The two sets swap roles here: requestedSet ends up holding the caller's
                // projection and columnSet the decoded known names, so the test below asks whether
                // the known names contain every requested one.
                HashSet<String> availableSet = new HashSet<>(Arrays.asList(columns));
                requestedSet = columnSet;
                columnSet = availableSet;
            }
            // Membership is plain string equality, so a requested column passes only if that exact
            // text, case included, is one of the decoded names.
            if (!columnSet.containsAll(requestedSet)) {
                // The message is a decoded prefix followed by the whole projection as printed by
                // Arrays.toString, for example [a, b].
                throw new IllegalArgumentException(StringDecoder.decode("", 121) + Arrays.toString(projection));
            }
        }
    }

    /**
     * Called from the static block before any instance exists, so it uses the application-wide
     * context; the instance method getContext is not reachable there.
     */
    private static String getAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), MyMerchantProvider.class);
        } catch (MyMerchantProvider$IOException e) {
            // Returning null lets class loading finish; AUTHORITY then holds null and the content
            // URI and matcher entries are built from it.
            return null;
        }
    }

    /**
     * Resolves the table name and hands the whole batch to the inherited bulkInsert2 together with
     * the provider's context and the URI.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        OndotTables tables = OndotTables.MY_MERCHANT;
        String name = tables.getName();
        int match;
        if (Integer.parseInt("") != 0) {
            name = null;
            match = 1;
        } else {
            match = URI_MATCHER.match(uri);
        }
        // 1 == match picks tables.getName(); otherwise the earlier name is used, and on the
        // zero-flag path that is the same MY_MERCHANT name, so codes 2, 3 and -1 also reach
        // bulkInsert2 with it.
        String tableName = 1 == match ? tables.getName() : name;
        return this.bulkInsert2(this.getContext(), tableName, uri, values);
    }

    /**
     * Deletes rows for the three URI codes, notifies observers of the request URI, and returns the
     * number of rows removed.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String flag = "";
        int step;
        int match;
        if (Integer.parseInt("") != 0) {
            step = 10;
            match = 1;
        } else {
            match = URI_MATCHER.match(uri);
            step = 4;
            flag = "";
        }
        McsDatabaseHelper helper;
        if (step != 0) {
            helper = this.dbHelper;
            flag = "";
        } else {
            match = 1;
            helper = null;
        }
        // The writable database is opened with the helper's identifier before the URI code is
        // checked, so an unknown URI still opens it before the exception below.
        SQLiteDatabase writableDatabase = helper.getWritableDatabase(Integer.parseInt(flag) != 0 ? null : this.dbHelper.getDbIdentifier());
        int count;
        // Codes are tested from 1 upward; anything other than 1, 2 or 3 ends in
        // IllegalArgumentException whose message ends with the URI.
        if (match != 1) {
            if (match != 2) {
                if (match != 3) {
                    throw new IllegalArgumentException(StringDecoder.decode("", 2891) + uri);
                }
                // With no caller selection the where text is a decoded prefix, the subscriber
                // credentials and an empty tail, and null is passed for the arguments, so any
                // caller selectionArgs are dropped.
                if (TextUtils.isEmpty(selection)) {
                    count = writableDatabase.delete(OndotTables.MY_MERCHANT.getName(), StringDecoder.decode("", -68) + MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials() + "", null);
                } else {
                    // With a selection, a decoded joiner sits between the credentials and the
                    // caller's text, and selectionArgs bind only placeholders in that text.
                    count = writableDatabase.delete(OndotTables.MY_MERCHANT.getName(), StringDecoder.decode("", 57) + MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials() + StringDecoder.decode("", 218) + selection, selectionArgs);
                }
            } else {
                // For code 2 the last path segment is concatenated into the where text rather than
                // bound as an argument; a URI ending in 42 yields the decoded prefix followed by
                // 42.
                String lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = writableDatabase.delete(OndotTables.MY_MERCHANT.getName(), StringDecoder.decode("", 62) + lastPathSegment + "", null);
                } else {
                    count = writableDatabase.delete(OndotTables.MY_MERCHANT.getName(), StringDecoder.decode("", -77) + lastPathSegment + StringDecoder.decode("", 3) + selection, selectionArgs);
                }
            }
        } else {
            // Code 1 passes the caller's selection unchanged; a null selection makes the delete
            // remove every row of the table.
            count = writableDatabase.delete(OndotTables.MY_MERCHANT.getName(), selection, selectionArgs);
        }

        // Reached only after one of the delete calls returns; the unknown-URI case throws before
        // it.
        this.getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Accepts code 1 only and writes with replace, so a row that conflicts on a unique constraint
     * is removed and the new values take its place; the returned URI is TABLE_NAME, a suffix and
     * the new row id.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues cv) {
        int match = URI_MATCHER.match(uri);
        int initialCheck = Integer.parseInt("");
        String suffix = null;
        String flag;
        int step;
        McsDatabaseHelper helper;
        if (initialCheck != 0) {
            flag = "";
            match = 1;
            step = 9;
            helper = null;
        } else {
            helper = this.dbHelper;
            flag = "";
            step = 8;
        }
        String password;
        if (step != 0) {
            password = this.dbHelper.getDbIdentifier();
            flag = "";
        } else {
            password = null;
        }
        SQLiteDatabase database = Integer.parseInt(flag) != 0 ? null : helper.getWritableDatabase(password);

        // This check runs after the database is opened, so a rejected URI still opens it first.
        if (1 != match) {
            throw new IllegalArgumentException(StringDecoder.decode("", 58) + uri);
        }

        // replace returns -1 when the row cannot be written, and that value goes unchanged into
        // the returned URI.
        long rowId = database.replace(OndotTables.MY_MERCHANT.getName(), null, cv);
        Context context = this.getContext();
        String notifyFlag = "";
        int notifyStep;
        if (Integer.parseInt("") != 0) {
            notifyStep = 6;
        } else {
            // Observers are told about the request URI whatever row id replace reported.
            context.getContentResolver().notifyChange(uri, null);
            notifyFlag = "";
            notifyStep = 10;
        }
        StringBuilder builder;
        int builderStep;
        if (notifyStep != 0) {
            builder = new StringBuilder();
            notifyFlag = "";
            builderStep = 0;
        } else {
            builderStep = notifyStep + 8;
            builder = null;
        }
        if (Integer.parseInt(notifyFlag) != 0) {
            builderStep += 12;
        } else {
            // The row URI starts from TABLE_NAME, not from CONTENT_URI; row id 7 gives the table
            // name, then the suffix, then 7.
            builder.append(TABLE_NAME);
            suffix = "";
            builderStep += 9;
        }
        // builderStep is 9 here on the zero-flag path, so the suffix is appended and rowId keeps
        // the value from replace.
        if (builderStep != 0) {
            builder.append(suffix);
        } else {
            rowId = 0L;
        }

        return Uri.parse(builder.append(rowId).toString());
    }

    /**
     * Filters every read by the current subscriber's credentials, narrows to one row for code 2,
     * and hands the built query to the inherited runQuery; unlike the write methods it takes no
     * lock.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String whereFlag = "";
        int initialCheck = Integer.parseInt("");
        String fallbackFlag = "";
        int step;
        String flag;
        if (initialCheck != 0) {
            step = 11;
            flag = "";
            builder = null;
        } else {
            // The projection is checked first, so an unknown column is reported even when the URI
            // is also invalid.
            this.validateProjection(projection);
            step = 14;
            flag = "";
        }
        int credentialStep = 0;
        int builderStep;
        if (step != 0) {
            builder.setTables(OndotTables.MY_MERCHANT.getName());
            flag = "";
            builderStep = 0;
        } else {
            builderStep = step + 14;
        }
        StringBuilder whereBuilder;
        if (Integer.parseInt(flag) != 0) {
            builderStep += 9;
            whereBuilder = null;
        } else {
            whereBuilder = new StringBuilder();
            builderStep += 2;
            flag = "";
        }
        int prefixKey;
        if (builderStep != 0) {
            prefixKey = 184;
            flag = "";
            builderStep = 0;
        } else {
            builderStep += 7;
            prefixKey = 1;
        }
        String prefix;
        if (Integer.parseInt(flag) != 0) {
            builderStep += 7;
            prefix = null;
        } else {
            // The where prefix comes from the lookup table with key 184; the credentials are
            // appended right after it with nothing in between.
            prefix = StringLookup.lookup(prefixKey, "");
            builderStep += 4;
            flag = "";
        }
        Context context;
        if (builderStep != 0) {
            whereBuilder.append(prefix);
            context = this.getContext();
            flag = "";
        } else {
            credentialStep = builderStep + 14;
            context = null;
        }
        // The where clause carries the current subscriber's credentials.
        if (Integer.parseInt(flag) != 0) {
            credentialStep += 6;
            fallbackFlag = flag;
        } else {
            // The credentials are concatenated into the SQL text, not passed as a bound argument.
            whereBuilder.append(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
            credentialStep += 7;
        }
        if (credentialStep != 0) {
            whereBuilder.append("");
        } else {
            whereFlag = fallbackFlag;
        }
        if (Integer.parseInt(whereFlag) == 0) {
            // appendWhere adds raw text to the builder's own where clause, which
            // SQLiteQueryBuilder combines with the caller's selection using AND, so the credential
            // filter holds for every accepted code.
            builder.appendWhere(whereBuilder.toString());
        }

        // The URI is matched only after the where clause is built; code 3, which delete accepts,
        // is rejected here together with unknown URIs.
        int match = URI_MATCHER.match(uri);
        if (match != 1) {
            if (match != 2) {
                throw new IllegalArgumentException(StringLookup.lookup(5, "") + uri);
            }
            // appendWhere inserts no separator, so the looked-up fragment must join directly onto
            // the credentials text; a URI ending in 42 adds that fragment followed by 42.
            builder.appendWhere(StringLookup.lookup(4, "") + uri.getLastPathSegment() + "");
        }

        // runQuery receives the caller's selection, arguments and sort order unchanged; only the
        // builder carries this provider's filters.
        return this.runQuery(builder, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Updates matching rows for code 1 or the keyed row for code 2, and rejects code 3 and unknown
     * URIs with IllegalArgumentException; the body holds the same instance lock as the
     * synchronized methods.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        synchronized(this) {
            try {
                int match = URI_MATCHER.match(uri);
                int step;
                McsDatabaseHelper helper;
                if (Integer.parseInt("") != 0) {
                    step = 13;
                    match = 1;
                    helper = null;
                } else {
                    helper = this.dbHelper;
                    step = 11;
                }
                // The identifier is passed when step is nonzero, and step is 11 on the zero-flag
                // path.
                SQLiteDatabase writableDatabase = helper.getWritableDatabase(step != 0 ? this.dbHelper.getDbIdentifier() : null);

                if (match != 1) {
                    if (match != 2) {
                        throw new IllegalArgumentException(StringDecoder.decode("", -67) + uri);
                    }
                    String lastPathSegment = uri.getLastPathSegment();
                    // With an empty selection the key clause stands alone and null is passed for
                    // the arguments, so caller selectionArgs are discarded.
                    if (TextUtils.isEmpty(selection)) {
                        count = writableDatabase.update(OndotTables.MY_MERCHANT.getName(), values, StringDecoder.decode("", 47) + lastPathSegment + "", null);
                    }
                    else {
                        // With a selection, a decoded joiner links the key clause and the caller's
                        // text, and selectionArgs apply only to placeholders in that text.
                        count = writableDatabase.update(OndotTables.MY_MERCHANT.getName(), values, StringDecoder.decode("", 28) + lastPathSegment + StringDecoder.decode("", 897) + selection, selectionArgs);
                    }
                } else {
                    // Code 1 passes the caller's selection as is; a null selection updates every
                    // row of the table.
                    count = writableDatabase.update(OndotTables.MY_MERCHANT.getName(), values, selection, selectionArgs);
                }

                // Sits inside the try, so it runs only after the update call returns.
                this.getContext().getContentResolver().notifyChange(uri, null);
            }
            catch(MyMerchantProvider$IOException e) {
                // A MyMerchantProvider$IOException from anywhere in the block reports zero rows
                // and leaves observers un-notified.
                return 0;
            }
        }

        return count;
    }
}
