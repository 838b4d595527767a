/*
 * Exposes the fraud transactions table of a SQLCipher database through Android's ContentProvider
 * interface. A static initializer builds the authority, the public content URI and a UriMatcher.
 * Its codes choose between whole-table access (1) and access keyed by the URI's last path segment
 * (2 and 3). query, insert, update and delete open the database through the inherited dbHelper,
 * passing its identifier, branch on the match code and throw IllegalArgumentException for codes
 * they do not handle. insert, update and delete notify the ContentResolver on the request URI, and
 * query registers its cursor on that URI; query also checks the projection against a
 * thirteen-entry column list and adds a condition built from the current subscriber credentials.
 */
package com.beltera.mcs.database;

import android.content.ContentProvider;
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
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Relies on BaseContentProvider for the dbHelper field and for bulkInsert2; every statement here
 * addresses the one table whose name is also cached in tableName, and the write methods are
 * synchronized on the provider instance while query is not.
 */
public class FraudTransactionsProvider extends BaseContentProvider {
    /**
     * Built from a decoded prefix, the authority and the table name, so it stays null if the
     * static initializer stops before reaching it.
     */
    public static Uri contentUri;
    private static String authority;
    private static String tableName;
    private static UriMatcher uriMatcher;

    static {
        // The fields are assigned in order inside one try and a NullPointerException is swallowed,
        // so any field after the failing step keeps its default null value.
        try {
            authority = getAuthority();
            tableName = OndotTables.FRAUD_TRANSACTIONS.getName();
            contentUri = Uri.parse(StringDecoder.decode(85, "") + authority + "" + tableName);
            // The -1 passed here equals UriMatcher.NO_MATCH, the value match() returns for URIs
            // fitting no pattern; the patterns below get codes 1 to 4, and the methods branch on
            // these numbers directly.
            uriMatcher = new UriMatcher(-1);
            // Code 1 is the bare table path, which query, insert, update, delete and bulkInsert
            // treat as whole-table access.
            uriMatcher.addURI(authority, tableName, 1);
            // Codes 2 to 4 add a decoded suffix to the table path; the branches handling 2 and 3
            // read the matched value with uri.getLastPathSegment(), while query, update and delete
            // have no branch for code 4 and throw for it.
            uriMatcher.addURI(authority, tableName + StringDecoder.decode(315, ""), 2);
            uriMatcher.addURI(authority, tableName + StringDecoder.decode(-70, ""), 3);
            uriMatcher.addURI(authority, tableName + StringDecoder.decode(3591, ""), 4);
        } catch (NullPointerException e) {
        }
    }

    // Rejects projections that ask for columns outside the known column set.
    private void checkProjection(String[] projection) {
        // Thirteen slots, one per allowed column name, each decoded from a numeric key; on the
        // path where the guards parse to zero the keys for indices 0 to 12 are 93, 4, 49,
        // 27*9=243, 1085/233=4, 29-(-63)=92, 761/221=3, 93+75=168, 31+(-9)=22, -22-(-19)=-3,
        // 655/158=4, 39*29=1131 and 7-26=-19.
        String[] columns = new String[13];
        int guard = Integer.parseInt("");
        int lastKeyLeft = 7;
        HashSet requestedSet = null;
        String lastGuard = "";
        int lastKeyRight = 0;
        int startStep;
        String[] target;
        int firstKeyBase;
        int firstIndex;
        String guardText;
        // Each stage below pairs a guard test with a flow counter: the counter is reset to 0 when
        // a value is produced and then raised by a nonzero amount, so the next stage's "!= 0" test
        // picks the branch that stores the value.
        if (guard != 0) {
            startStep = 13;
            guardText = "";
            target = null;
            firstKeyBase = 0;
            firstIndex = 1;
        } else {
            target = columns;
            startStep = 7;
            guardText = "";
            firstIndex = 0;
            firstKeyBase = 31;
        }
        int twelfthIndex = 11;
        int firstKey;
        int flowStart;
        if (startStep != 0) {
            // 31 * 3 = 93, the key for slot 0; flowStart is reset here so the decode branch adds
            // 14 and the store branch follows.
            firstKey = firstKeyBase * 3;
            guardText = "";
            flowStart = 0;
        } else {
            flowStart = startStep + 11;
            firstKey = 1;
        }
        String firstColumn;
        if (Integer.parseInt(guardText) != 0) {
            flowStart += 6;
            firstColumn = null;
        } else {
            firstColumn = StringDecoder.decode(firstKey, "");
            flowStart += 14;
            guardText = "";
        }
        int columnIndex;
        if (flowStart != 0) {
            // target is columns at this point, so slot 0 receives the first name; columnIndex then
            // tracks slots 1, 2 and 3 for the stages that do not carry their own index variable.
            target[firstIndex] = firstColumn;
            target = columns;
            guardText = "";
            flowStart = 0;
            columnIndex = 1;
        } else {
            flowStart += 6;
            columnIndex = 0;
        }
        int secondKey;
        if (Integer.parseInt(guardText) != 0) {
            flowStart += 11;
            columnIndex = 1;
            secondKey = 1;
        } else {
            flowStart += 14;
            secondKey = 4;
            guardText = "";
        }
        String secondColumn;
        int flowSecond;
        if (flowStart != 0) {
            secondColumn = StringDecoder.decode(secondKey, "");
            guardText = "";
            flowSecond = 0;
        } else {
            flowSecond = flowStart + 13;
            secondColumn = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flowSecond += 6;
        } else {
            target[columnIndex] = secondColumn;
            flowSecond += 2;
            target = columns;
            guardText = "";
            columnIndex = 2;
        }
        int thirdKey;
        int flowThird;
        if (flowSecond != 0) {
            thirdKey = 49;
            guardText = "";
            flowThird = 0;
        } else {
            flowThird = flowSecond + 13;
            thirdKey = 1;
        }
        String thirdColumn;
        if (Integer.parseInt(guardText) != 0) {
            flowThird += 7;
            thirdColumn = null;
        } else {
            thirdColumn = StringDecoder.decode(thirdKey, "");
            flowThird += 6;
            guardText = "";
        }
        int tenthIndex = 9;
        if (flowThird != 0) {
            target[columnIndex] = thirdColumn;
            target = columns;
            guardText = "";
            flowThird = 0;
            columnIndex = 3;
        } else {
            flowThird += 9;
        }
        int fourthKeyLeft;
        int fourthKeyRight;
        if (Integer.parseInt(guardText) != 0) {
            flowThird += 5;
            fourthKeyLeft = 0;
            fourthKeyRight = 0;
        } else {
            flowThird += 6;
            fourthKeyLeft = 27;
            guardText = "";
            fourthKeyRight = 9;
        }
        String fourthColumn;
        if (flowThird != 0) {
            // 27 * 9 = 243 is the key for slot 3, which columnIndex still points at.
            fourthColumn = StringDecoder.decode(fourthKeyLeft * fourthKeyRight, "");
            guardText = "";
            flowThird = 0;
        } else {
            flowThird += 9;
            fourthColumn = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flowThird += 13;
        } else {
            target[columnIndex] = fourthColumn;
            flowThird += 14;
            target = columns;
            guardText = "";
        }
        int lastIndex = 12;
        int eleventhKeyLeft = 256;
        int fifthKeyLeft;
        int fifthIndex;
        int fifthKeyRight;
        int flowFifth;
        if (flowThird != 0) {
            fifthKeyLeft = 1085;
            guardText = "";
            fifthIndex = 4;
            fifthKeyRight = 233;
            flowFifth = 0;
        } else {
            fifthKeyRight = 256;
            fifthIndex = 1;
            flowFifth = flowThird + 12;
            fifthKeyLeft = 256;
        }
        String fifthColumn;
        if (Integer.parseInt(guardText) != 0) {
            flowFifth += 5;
            fifthColumn = null;
        } else {
            // Integer division: 1085 / 233 = 4 because 233 * 4 = 932, giving the key for slot 4
            // from fifthIndex.
            fifthColumn = StringDecoder.decode(fifthKeyLeft / fifthKeyRight, "");
            flowFifth += 7;
            guardText = "";
        }
        if (flowFifth != 0) {
            target[fifthIndex] = fifthColumn;
            target = columns;
            guardText = "";
            flowFifth = 0;
        } else {
            flowFifth += 10;
        }
        int sixthGuard = Integer.parseInt(guardText);
        int twelfthKeyRight = 29;
        int sixthKeyRight;
        int sixthKeyLeft;
        int sixthIndex;
        if (sixthGuard != 0) {
            flowFifth += 6;
            sixthKeyRight = 0;
            sixthKeyLeft = 0;
            sixthIndex = 1;
        } else {
            flowFifth += 9;
            sixthKeyRight = -63;
            guardText = "";
            sixthIndex = 5;
            sixthKeyLeft = 29;
        }
        String sixthColumn;
        int flowSixth;
        if (flowFifth != 0) {
            // Subtracting the negative right key gives 29 - (-63) = 92, the key for slot 5.
            sixthColumn = StringDecoder.decode(sixthKeyLeft - sixthKeyRight, "");
            guardText = "";
            flowSixth = 0;
        } else {
            flowSixth = flowFifth + 7;
            sixthColumn = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flowSixth += 4;
        } else {
            target[sixthIndex] = sixthColumn;
            flowSixth += 10;
            target = columns;
            guardText = "";
        }
        int seventhKeyLeft;
        int seventhKeyRight;
        int seventhIndex;
        int flow;
        if (flowSixth != 0) {
            seventhKeyLeft = 761;
            flow = 0;
            seventhKeyRight = 221;
            seventhIndex = 6;
            guardText = "";
        } else {
            seventhIndex = 0;
            seventhKeyLeft = 256;
            flow = flowSixth + 7;
            seventhKeyRight = 256;
        }
        String seventhColumn;
        if (Integer.parseInt(guardText) != 0) {
            flow += 9;
            seventhColumn = null;
        } else {
            // 761 / 221 = 3 because 221 * 3 = 663, the key for slot 6.
            seventhColumn = StringDecoder.decode(seventhKeyLeft / seventhKeyRight, "");
            flow += 10;
            guardText = "";
        }
        if (flow != 0) {
            target[seventhIndex] = seventhColumn;
            target = columns;
            guardText = "";
            flow = 0;
        } else {
            flow += 14;
        }
        int eighthKeyLeft;
        int eighthIndex;
        int eighthKeyRight;
        if (Integer.parseInt(guardText) != 0) {
            flow += 12;
            eighthKeyLeft = 0;
            eighthIndex = 0;
            eighthKeyRight = 0;
        } else {
            flow += 8;
            eighthKeyLeft = 93;
            eighthKeyRight = 75;
            eighthIndex = 7;
            guardText = "";
        }
        String eighthColumn;
        if (flow != 0) {
            // 93 + 75 = 168 is the key for slot 7.
            eighthColumn = StringDecoder.decode(eighthKeyLeft + eighthKeyRight, "");
            guardText = "";
            flow = 0;
        } else {
            flow += 15;
            eighthColumn = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flow += 11;
        } else {
            target[eighthIndex] = eighthColumn;
            flow += 13;
            target = columns;
            guardText = "";
        }
        int ninthKeyRight;
        int ninthIndex;
        int ninthKeyLeft;
        if (flow != 0) {
            guardText = "";
            ninthKeyRight = -9;
            flow = 0;
            ninthIndex = 8;
            ninthKeyLeft = 31;
        } else {
            flow += 9;
            ninthKeyLeft = 0;
            ninthKeyRight = 0;
            ninthIndex = 0;
        }
        String ninthColumn;
        if (Integer.parseInt(guardText) != 0) {
            flow += 8;
            ninthColumn = null;
        } else {
            // 31 + (-9) = 22 is the key for slot 8.
            ninthColumn = StringDecoder.decode(ninthKeyLeft + ninthKeyRight, "");
            flow += 2;
            guardText = "";
        }
        if (flow != 0) {
            target[ninthIndex] = ninthColumn;
            target = columns;
            guardText = "";
            flow = 0;
        } else {
            flow += 10;
        }
        int tenthKeyLeft;
        int tenthKeyRight;
        if (Integer.parseInt(guardText) != 0) {
            flow += 4;
            tenthKeyLeft = 0;
            tenthKeyRight = 0;
            tenthIndex = 0;
        } else {
            flow += 5;
            tenthKeyLeft = -22;
            tenthKeyRight = -19;
            guardText = "";
        }
        String tenthColumn;
        if (flow != 0) {
            // -22 - (-19) = -3, a negative key, for slot 9; tenthIndex keeps its initial value 9
            // on this branch.
            tenthColumn = StringDecoder.decode(tenthKeyLeft - tenthKeyRight, "");
            guardText = "";
            flow = 0;
        } else {
            flow += 13;
            tenthColumn = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flow += 6;
        } else {
            target[tenthIndex] = tenthColumn;
            flow += 14;
            target = columns;
            guardText = "";
        }
        int eleventhKeyRight;
        int eleventhIndex;
        if (flow != 0) {
            eleventhKeyLeft = 655;
            eleventhKeyRight = 158;
            guardText = "";
            flow = 0;
            eleventhIndex = 10;
        } else {
            flow += 14;
            eleventhIndex = 0;
            eleventhKeyRight = 256;
        }
        String eleventhColumn;
        if (Integer.parseInt(guardText) != 0) {
            flow += 4;
            eleventhColumn = null;
        } else {
            // eleventhKeyLeft starts at 256 but is overwritten to 655 above, so 655 / 158 = 4 (158
            // * 4 = 632) is the key for slot 10.
            eleventhColumn = StringDecoder.decode(eleventhKeyLeft / eleventhKeyRight, "");
            flow += 5;
            guardText = "";
        }
        if (flow != 0) {
            target[eleventhIndex] = eleventhColumn;
            target = columns;
            guardText = "";
            flow = 0;
        } else {
            flow += 11;
        }
        int twelfthKeyLeft;
        if (Integer.parseInt(guardText) != 0) {
            flow += 10;
            twelfthKeyLeft = 0;
            twelfthIndex = 0;
            twelfthKeyRight = 0;
        } else {
            flow += 3;
            twelfthKeyLeft = 39;
            guardText = "";
        }
        String twelfthColumn;
        if (flow != 0) {
            // twelfthKeyRight keeps its initial 29 on this branch, so the key is 39 * 29 = 1131,
            // stored at twelfthIndex 11.
            twelfthColumn = StringDecoder.decode(twelfthKeyLeft * twelfthKeyRight, "");
            guardText = "";
            flow = 0;
        } else {
            flow += 15;
            twelfthColumn = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flow += 14;
            lastGuard = guardText;
        } else {
            target[twelfthIndex] = twelfthColumn;
            flow += 10;
            target = columns;
        }
        if (flow != 0) {
            lastKeyRight = 26;
            lastGuard = "";
        } else {
            lastIndex = 0;
            lastKeyLeft = 0;
        }
        // Slot 12 takes key 7 - 26 = -19, with lastKeyLeft from its declaration and lastKeyRight
        // set just above.
        target[lastIndex] = Integer.parseInt(lastGuard) != 0 ? null
                : StringDecoder.decode(lastKeyLeft - lastKeyRight, "");
        // A null projection asks SQLiteQueryBuilder for every column, so it passes without a
        // check.
        if (projection != null) {
            HashSet checkSet = new HashSet<>(Arrays.asList(projection));
            if (Integer.parseInt("") == 0) {
                // Membership is checked with String equality in a HashSet, so names must match the
                // decoded ones exactly, including case; duplicates in the projection collapse and
                // an empty projection array passes.
                HashSet allowedSet = new HashSet<>(Arrays.asList(columns));
                requestedSet = checkSet;
                checkSet = allowedSet;
            }
            // Example: a projection holding one valid name and one unknown name gives containsAll
            // false, so the exception is thrown with the whole projection rendered by
            // Arrays.toString appended to a decoded message.
            if (!checkSet.containsAll(requestedSet)) {
                throw new IllegalArgumentException(StringDecoder.decode(4, "")
                        + Arrays.toString(projection));
            }
        }
    }

    /**
     * Runs during class initialization, so the authority comes from the application context
     * available at that time; a NullPointerException in the lookup yields null instead of
     * propagating.
     */
    private static String getAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), FraudTransactionsProvider.class);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        // Only code 1 maps to the table name; any other result, including -1 for an unmatched URI,
        // selects fallbackTable, which on the path taken holds a name decoded from key 165.
        int guard = Integer.parseInt("");
        UriMatcher matcher = null;
        int step;
        String fallbackTable;
        if (guard != 0) {
            step = 5;
            fallbackTable = null;
        } else {
            fallbackTable = StringDecoder.decode(165, "");
            step = 9;
        }
        if (step != 0) {
            matcher = uriMatcher;
        } else {
            fallbackTable = null;
        }
        String table = matcher.match(uri) == 1 ? OndotTables.FRAUD_TRANSACTIONS.getName() : fallbackTable;
        // The rows, the chosen table and the URI go to the inherited bulkInsert2 with this
        // provider's context, and its count is returned unchanged.
        return bulkInsert2(getContext(), table, uri, valuesArray);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String guardText = "";
        int step;
        int match;
        if (Integer.parseInt("") != 0) {
            step = 6;
            match = 1;
        } else {
            match = uriMatcher.match(uri);
            step = 5;
            guardText = "";
        }
        McsDatabaseHelper helper;
        if (step != 0) {
            helper = this.dbHelper;
            guardText = "";
        } else {
            match = 1;
            helper = null;
        }
        // The writable database is opened with the helper's identifier before the match code is
        // examined, so a URI that ends in the exception below still opens it.
        SQLiteDatabase writableDatabase = helper.getWritableDatabase(
                Integer.parseInt(guardText) != 0 ? null : this.dbHelper.getDbIdentifier());
        int deleted;
        // Code 1 deletes with the caller's selection and arguments unchanged; code 2 deletes by
        // the value in the last path segment; any other code throws with the URI appended to a
        // decoded message.
        if (match != 1) {
            int argsStep = 2;
            if (match != 2) {
                throw new IllegalArgumentException(StringDecoder.decode(1525, "") + uri);
            }
            String lastPathSegment = uri.getLastPathSegment();
            String[] idArgs;
            if (Integer.parseInt("") != 0) {
                argsStep = 12;
                lastPathSegment = null;
                idArgs = null;
            } else {
                idArgs = new String[1];
            }
            if (argsStep != 0) {
                // idArgs carries only the path value, used as the sole argument when the caller
                // gives no selection.
                idArgs[0] = lastPathSegment;
            }
            // TextUtils.isEmpty treats null and "" alike, so both take the decoded clause from key
            // 4 with idArgs alone.
            if (TextUtils.isEmpty(selection)) {
                deleted = writableDatabase.delete(OndotTables.FRAUD_TRANSACTIONS.getName(),
                        StringDecoder.decode(4, ""), idArgs);
            } else {
                // With a selection, the where text becomes the caller's selection followed by
                // three decoded fragments, and the arguments come from appendSelectionArg given
                // the caller's arguments and the path value.
                StringBuilder builder = new StringBuilder();
                String builderGuard = "";
                int appendStep;
                int openKey;
                if (Integer.parseInt("") != 0) {
                    appendStep = 6;
                    openKey = 0;
                } else {
                    builder.append(selection);
                    builderGuard = "";
                    openKey = -15;
                    appendStep = 10;
                }
                String openSource;
                int flow;
                if (appendStep != 0) {
                    // -15 - 57 = -72 is the key for the first fragment, decoded with an empty
                    // source string.
                    openKey -= 57;
                    openSource = "";
                    builderGuard = "";
                    flow = 0;
                } else {
                    flow = appendStep + 6;
                    openKey = 1;
                    openSource = null;
                }
                if (Integer.parseInt(builderGuard) != 0) {
                    flow += 14;
                } else {
                    builder.append(StringDecoder.decode(openKey, openSource));
                    flow += 4;
                    builderGuard = "";
                }
                int idKey;
                int idFlow;
                if (flow != 0) {
                    builderGuard = "";
                    idKey = -16;
                    idFlow = 0;
                } else {
                    idFlow = flow + 10;
                    idKey = 1;
                }
                String idClause;
                if (Integer.parseInt(builderGuard) != 0) {
                    idFlow += 14;
                    idClause = null;
                } else {
                    idClause = StringDecoder.decode(idKey, "");
                    idFlow += 9;
                    builderGuard = "";
                }
                int closeKeyLeft;
                int closeKeyRight;
                if (idFlow != 0) {
                    builder.append(idClause);
                    builderGuard = "";
                    closeKeyLeft = 518;
                    closeKeyRight = 103;
                    idFlow = 0;
                } else {
                    idFlow += 13;
                    closeKeyLeft = 256;
                    closeKeyRight = 0;
                }
                String closeClause;
                if (Integer.parseInt(builderGuard) != 0) {
                    idFlow += 10;
                    closeClause = null;
                } else {
                    // 518 / 103 = 5 under integer division (103 * 5 = 515), the key for the
                    // closing fragment.
                    closeClause = StringDecoder.decode(closeKeyLeft / closeKeyRight, "");
                    idFlow += 8;
                    builderGuard = "";
                }
                String where;
                if (idFlow != 0) {
                    where = builder.append(closeClause).toString();
                    builderGuard = "";
                } else {
                    where = null;
                }
                String[] args;
                if (Integer.parseInt(builderGuard) != 0) {
                    where = null;
                    args = null;
                } else {
                    args = OnDotAppUtils.appendSelectionArg(selectionArgs, lastPathSegment);
                }
                deleted = writableDatabase.delete(OndotTables.FRAUD_TRANSACTIONS.getName(), where, args);
            }
        } else {
            deleted = writableDatabase.delete(OndotTables.FRAUD_TRANSACTIONS.getName(), selection, selectionArgs);
        }
        // The request URI is notified whatever the count, so observers registered on it requery
        // even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Only code 1 is accepted, but the check below comes after the writable database is
        // opened.
        int match = uriMatcher.match(uri);
        int guard = Integer.parseInt("");
        String separator = null;
        String guardText;
        int step;
        McsDatabaseHelper helper;
        if (guard != 0) {
            guardText = "";
            match = 1;
            step = 12;
            helper = null;
        } else {
            helper = dbHelper;
            guardText = "";
            step = 4;
        }
        String databaseKey;
        if (step != 0) {
            databaseKey = dbHelper.getDbIdentifier();
            guardText = "";
        } else {
            databaseKey = null;
        }
        SQLiteDatabase database = Integer.parseInt(guardText) != 0 ? null : helper.getWritableDatabase(databaseKey);
        if (match != 1) {
            throw new IllegalArgumentException(StringLookup.decode("", 3) + uri);
        }
        // replace() issues SQLite INSERT OR REPLACE: a row clashing on a unique constraint is
        // removed before the new one is inserted, and the result is the new row id or -1 on error.
        long rowId = database.replace(OndotTables.FRAUD_TRANSACTIONS.getName(), null, values);
        Context context = getContext();
        String notifyGuard = "";
        int notifyStep;
        if (Integer.parseInt("") != 0) {
            notifyStep = 11;
        } else {
            // Observers are notified with the request URI before the returned Uri is built.
            context.getContentResolver().notifyChange(uri, null);
            notifyGuard = "";
            notifyStep = 14;
        }
        StringBuilder builder;
        int flow;
        if (notifyStep != 0) {
            builder = new StringBuilder();
            notifyGuard = "";
            flow = 0;
        } else {
            flow = notifyStep + 13;
            builder = null;
        }
        if (Integer.parseInt(notifyGuard) == 0) {
            builder.append(tableName);
            separator = "";
        }
        // flow is 0 on the notifying path, so 0 + 12 is nonzero and the separator is appended;
        // rowId is zeroed only on the other branch.
        if (flow + 12 != 0) {
            builder.append(separator);
        } else {
            rowId = 0L;
        }
        // The result is tableName, the empty separator and the row id, so rowId 42 gives the table
        // name followed by "42"; it has no scheme or authority, unlike contentUri, and an error
        // result of -1 is appended as is.
        return Uri.parse(builder.append(rowId).toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String matchGuard = "";
        int guard = Integer.parseInt("");
        String readGuard = "";
        String missingKey = null;
        String guardText;
        int step;
        SQLiteQueryBuilder builder;
        if (guard != 0) {
            guardText = "";
            step = 7;
            builder = null;
        } else {
            builder = new SQLiteQueryBuilder();
            step = 4;
            guardText = "";
        }
        int flow;
        if (step != 0) {
            // The projection is checked before the database is opened, so an unknown column throws
            // without touching it.
            checkProjection(projection);
            guardText = "";
            flow = 0;
        } else {
            flow = step + 6;
            builder = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flow += 4;
        } else {
            builder.setTables(OndotTables.FRAUD_TRANSACTIONS.getName());
            flow += 9;
            guardText = "";
        }
        StringBuilder whereBuilder;
        if (flow != 0) {
            whereBuilder = new StringBuilder();
            guardText = "";
            flow = 0;
        } else {
            flow += 11;
            whereBuilder = null;
        }
        int keyLeft;
        int keyRight;
        if (Integer.parseInt(guardText) != 0) {
            flow += 13;
            keyLeft = 0;
            keyRight = 0;
        } else {
            flow += 15;
            keyLeft = 104;
            keyRight = 77;
            guardText = "";
        }
        String subscriberClause;
        if (flow != 0) {
            // 77 + 104 = 181 is the key for the fixed start of the subscriber condition.
            subscriberClause = StringDecoder.decode(keyRight + keyLeft, "");
            guardText = "";
            flow = 0;
        } else {
            flow += 11;
            subscriberClause = null;
        }
        ContentProvider provider;
        if (Integer.parseInt(guardText) != 0) {
            flow += 6;
            provider = null;
        } else {
            whereBuilder.append(subscriberClause);
            flow += 14;
            provider = this;
            guardText = "";
        }
        String uniqueSubscriberCredentials;
        if (flow != 0) {
            // The credentials value comes from the shared MCSUserModel for this provider's context
            // and becomes part of the WHERE text directly.
            uniqueSubscriberCredentials = MCSUserModel.getSharedInstance(provider.getContext())
                    .getUniqueSubscriberCredentials();
            guardText = "";
            flow = 0;
        } else {
            flow += 14;
            uniqueSubscriberCredentials = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flow += 7;
        } else {
            // The variable is reset to "" right after this append, so the next stage's append adds
            // nothing and subscriberWhere is the clause start plus the credentials.
            whereBuilder.append(uniqueSubscriberCredentials);
            flow += 15;
            uniqueSubscriberCredentials = "";
            guardText = "";
        }
        String subscriberWhere;
        if (flow != 0) {
            subscriberWhere = whereBuilder.append(uniqueSubscriberCredentials).toString();
            guardText = "";
            flow = 0;
        } else {
            flow += 5;
            subscriberWhere = null;
        }
        if (Integer.parseInt(guardText) != 0) {
            flow += 9;
            readGuard = guardText;
        } else {
            // The builder keeps this chunk for its later query call, so it constrains codes 1 and
            // 2; code 3 runs a raw statement and does not use the builder.
            builder.appendWhere(subscriberWhere);
            flow += 10;
        }
        int match;
        if (flow != 0) {
            match = uriMatcher.match(uri);
            flow = 0;
        } else {
            flow += 14;
            match = 1;
            matchGuard = readGuard;
        }
        McsDatabaseHelper helper;
        if (Integer.parseInt(matchGuard) != 0) {
            flow += 10;
            match = 1;
            helper = null;
        } else {
            helper = dbHelper;
            flow += 7;
        }
        // flow is 7 on the taken path, so the helper's identifier is passed; missingKey, which is
        // null, is used only when flow is 0.
        SQLiteDatabase readableDatabase = helper.getReadableDatabase(flow != 0 ? dbHelper.getDbIdentifier() : missingKey);
        Cursor cursor;
        // For code 1 SQLiteQueryBuilder wraps its own where in parentheses and joins it with AND
        // to the caller's selection, so the subscriber condition and the caller's filter both
        // apply.
        if (match != 1) {
            if (match != 2) {
                if (match != 3) {
                    throw new IllegalArgumentException(StringDecoder.decode(6, "") + uri);
                }
                // Code 3 runs one raw statement with the last path segment bound twice;
                // projection, selection, selectionArgs, sortOrder and the builder's where,
                // including the subscriber condition, are all ignored.
                cursor = readableDatabase.rawQuery(StringDecoder.decode(6, ""),
                        new String[]{uri.getLastPathSegment(), uri.getLastPathSegment()});
            } else {
                // appendWhere concatenates text with no operator in between, so this fragment
                // directly follows the subscriber chunk, and the path value is then added as an
                // escaped, quoted SQL string literal.
                builder.appendWhere(StringDecoder.decode(765, ""));
                builder.appendWhereEscapeString(uri.getLastPathSegment());
                cursor = builder.query(readableDatabase, projection, selection, selectionArgs, null, null, sortOrder);
            }
        } else {
            cursor = builder.query(readableDatabase, projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Registering on the request URI lets a notifyChange on the same URI from insert, update
        // or delete mark this cursor for requery.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Routes like delete: code 1 updates with the caller's selection, code 2 by the last path
        // segment, and any other code throws with the URI appended to StringLookup.decode("", 5).
        int match = uriMatcher.match(uri);
        int step;
        McsDatabaseHelper helper;
        if (Integer.parseInt("") != 0) {
            step = 6;
            match = 1;
            helper = null;
        } else {
            helper = dbHelper;
            step = 9;
        }
        // step is 9 on the dbHelper path, so the identifier is passed; the database is opened
        // before the match code is checked.
        SQLiteDatabase writableDatabase = helper.getWritableDatabase(step != 0 ? dbHelper.getDbIdentifier() : null);
        int updated;
        if (match != 1) {
            if (match != 2) {
                throw new IllegalArgumentException(StringLookup.decode("", 5) + uri);
            }
            String lastPathSegment = uri.getLastPathSegment();
            String[] idArgs;
            int argsStep;
            if (Integer.parseInt("") != 0) {
                lastPathSegment = null;
                idArgs = null;
                argsStep = 4;
            } else {
                idArgs = new String[1];
                argsStep = 5;
            }
            if (argsStep != 0) {
                idArgs[0] = lastPathSegment;
            }
            if (TextUtils.isEmpty(selection)) {
                // Null or empty selection: the where comes from StringLookup key 190, and idArgs
                // supplies the path value as its only argument.
                updated = writableDatabase.update(OndotTables.FRAUD_TRANSACTIONS.getName(), values,
                        StringLookup.decode("", 190), idArgs);
            } else {
                // With a selection, the where becomes the selection followed by StringLookup
                // fragments for keys -28, 47*21=987 and 25*13=325; StringLookup.decode takes the
                // source string first and the key second, the reverse of StringDecoder.decode.
                StringBuilder builder = new StringBuilder();
                String builderGuard = "";
                String openSource;
                int flow;
                if (Integer.parseInt("") != 0) {
                    openSource = null;
                    flow = 4;
                } else {
                    builder.append(selection);
                    openSource = "";
                    builderGuard = "";
                    flow = 11;
                }
                int openKey;
                if (flow != 0) {
                    builderGuard = "";
                    openKey = -28;
                    flow = 0;
                } else {
                    flow += 10;
                    openKey = 1;
                }
                if (Integer.parseInt(builderGuard) != 0) {
                    flow += 4;
                } else {
                    builder.append(StringLookup.decode(openSource, openKey));
                    flow += 5;
                    builderGuard = "";
                }
                String clause;
                int idKeyLeft;
                int idKeyRight;
                if (flow != 0) {
                    clause = "";
                    builderGuard = "";
                    idKeyLeft = 47;
                    idKeyRight = 21;
                    flow = 0;
                } else {
                    flow += 9;
                    clause = null;
                    idKeyLeft = 0;
                    idKeyRight = 0;
                }
                if (Integer.parseInt(builderGuard) != 0) {
                    flow += 11;
                } else {
                    // 47 * 21 = 987; clause is "" when passed as the source here.
                    clause = StringLookup.decode(clause, idKeyLeft * idKeyRight);
                    flow += 14;
                    builderGuard = "";
                }
                int closeKey;
                if (flow != 0) {
                    builder.append(clause);
                    clause = "";
                    builderGuard = "";
                    closeKey = 25;
                    flow = 0;
                } else {
                    flow += 11;
                    closeKey = 0;
                }
                if (Integer.parseInt(builderGuard) != 0) {
                    flow += 5;
                } else {
                    // 25 * 13 = 325; clause was reset to "" after the previous append, so the
                    // source is empty again.
                    clause = StringLookup.decode(clause, closeKey * 13);
                    flow += 7;
                    builderGuard = "";
                }
                String where;
                if (flow != 0) {
                    where = builder.append(clause).toString();
                    builderGuard = "";
                } else {
                    where = null;
                }
                String[] args;
                if (Integer.parseInt(builderGuard) != 0) {
                    where = null;
                    args = null;
                } else {
                    // The caller's arguments and the path value go to appendSelectionArg together,
                    // pairing with the caller's selection and the appended fragments in the
                    // combined where.
                    args = OnDotAppUtils.appendSelectionArg(selectionArgs, lastPathSegment);
                }
                updated = writableDatabase.update(OndotTables.FRAUD_TRANSACTIONS.getName(), values, where, args);
            }
        } else {
            updated = writableDatabase.update(OndotTables.FRAUD_TRANSACTIONS.getName(), values, selection, selectionArgs);
        }
        // The request URI is notified and SQLite's count of changed rows is returned, also when
        // that count is zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return updated;
    }
}
