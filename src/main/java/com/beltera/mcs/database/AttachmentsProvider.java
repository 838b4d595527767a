/*
 * Exposes one attachments table from an encrypted SQLCipher database as an Android content
 * provider. Class loading resolves the authority, table name and content URI, and registers two
 * URI patterns: one for the whole table and one for a single row. Every call gets a writable
 * database from the inherited dbHelper, passing that helper's identifier as the passphrase. Insert
 * writes by replace, while update and delete act on the table or on one row whose id is the last
 * path segment. Query checks the projection and always adds a where fragment built from the
 * current subscriber's credentials. Insert, update and delete notify the content resolver on the
 * URI they were given.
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
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class AttachmentsProvider extends BaseContentProvider {

    /**
     * Set once during class initialization and shared by contentUri and the URI matcher, so it
     * must be resolved before either is built.
     */
    protected static final String authority;
    protected static final String tableName;
    /**
     * Built from a decoded prefix, the authority and the table name. CONTENT_URI at the end of the
     * class refers to the same object.
     */
    public static final Uri contentUri;
    /**
     * Maps incoming URIs to the codes below. A URI matching neither pattern yields
     * UriMatcher.NO_MATCH, which every operation rejects with an IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Code for the whole table. It is the only code that insert accepts.
     */
    private static final int ATTACHMENTS = 1;
    /**
     * Code for a single row; update, delete and query read that row's id from the URI's last path
     * segment.
     */
    private static final int ATTACHMENTS_ID = 2;

    static {
        // Order matters here: authority and tableName must be assigned before contentUri and the
        // matcher patterns are built from them.
        authority = buildAuthority();
        tableName = OndotTables.ATTACHMENTS.getName();
        contentUri = Uri.parse(StringDecoder.decode("", 74) + authority + ""
                + tableName);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, tableName, ATTACHMENTS);
        // The single-row pattern is the table name followed by a decoded suffix, registered under
        // ATTACHMENTS_ID.
        uriMatcher.addURI(authority,
                new StringBuilder().append(tableName).append(StringDecoder.decode("", 3))
                .toString(), ATTACHMENTS_ID);
    }

    // Rejects a projection that asks for columns outside the allowed set
    private void checkProjection(String[] projection) {
        // Nine slots, each filled below by one decode step with its own source and key. Together
        // they form the allowed set that the projection is checked against.
        String[] allowedColumns = new String[9];
        int check = Integer.parseInt("");
        int sixthIndex = 5;
        String lastFlag = "";
        int eighthKey = 1;
        int keyFactor = 0;
        HashSet<String> requestedColumns = null;
        int firstStep;
        int firstIndex;
        String firstSource;
        String[] firstTarget;
        String flag;
        if (check != 0) {
            flag = "";
            firstStep = 5;
            firstIndex = 1;
            firstSource = null;
            firstTarget = null;
        } else {
            firstSource = "";
            firstTarget = allowedColumns;
            firstStep = 4;
            flag = "";
            firstIndex = 0;
        }
        int progress;
        int firstKey;
        // firstStep is either 5 or 4 and never zero, so this branch always runs: slot 0 is decoded
        // with key 2 and progress restarts from 0.
        if (firstStep != 0) {
            flag = "";
            progress = 0;
            firstKey = 2;
        } else {
            progress = firstStep + 4;
            firstKey = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            progress += 15;
        } else {
            firstTarget[firstIndex] = StringDecoder.decode(firstSource, firstKey);
            progress += 12;
            flag = "";
        }
        int ninthIndex = 8;
        String[] secondTarget;
        String secondSource;
        int secondStep;
        // progress is 15 or 12 at this point and never zero, so this branch always supplies the
        // source for slot 1, with secondStep 0.
        if (progress != 0) {
            secondTarget = allowedColumns;
            flag = "";
            secondSource = "";
            secondStep = 0;
        } else {
            secondStep = progress + 8;
            secondTarget = null;
            secondSource = null;
        }
        int secondProgress;
        int secondKey;
        if (Integer.parseInt(flag) != 0) {
            secondProgress = secondStep + 9;
            secondKey = 1;
        } else {
            secondProgress = secondStep + 2;
            secondKey = 103;
            flag = "";
        }
        int middleStep;
        // secondProgress is 9 or 2 and never zero, so slot 1 is always written here, with key 103
        // or key 1 depending on the flag.
        if (secondProgress != 0) {
            secondTarget[1] = StringDecoder.decode(secondSource, secondKey);
            flag = "";
            middleStep = 0;
        } else {
            middleStep = secondProgress + 5;
        }
        int thirdIndex;
        String thirdSource;
        String[] thirdTarget;
        if (Integer.parseInt(flag) != 0) {
            middleStep += 13;
            thirdIndex = 1;
            thirdSource = null;
            thirdTarget = null;
        } else {
            middleStep += 10;
            thirdSource = "";
            thirdTarget = allowedColumns;
            flag = "";
            thirdIndex = 2;
        }
        int thirdKey;
        // middleStep is 13 or 10 and never zero, so slot 2 is decoded with key 3465 when the flag
        // parses as zero.
        if (middleStep != 0) {
            thirdKey = 3465;
            flag = "";
            middleStep = 0;
        } else {
            middleStep += 7;
            thirdKey = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            middleStep += 15;
        } else {
            thirdTarget[thirdIndex] = StringDecoder.decode(thirdSource, thirdKey);
            middleStep += 8;
            flag = "";
        }
        String fourthSource;
        String[] fourthTarget;
        int fourthIndex;
        // middleStep is 15 or 8, so slot 3 always takes its source from this branch.
        if (middleStep != 0) {
            fourthSource = "";
            fourthTarget = allowedColumns;
            flag = "";
            middleStep = 0;
            fourthIndex = 3;
        } else {
            middleStep += 12;
            fourthIndex = 1;
            fourthSource = null;
            fourthTarget = null;
        }
        int fourthKey;
        if (Integer.parseInt(flag) != 0) {
            middleStep += 12;
            fourthKey = 1;
        } else {
            middleStep += 2;
            fourthKey = 64;
            flag = "";
        }
        // middleStep is 12 or 2 and never zero, so slot 3 is written with key 64 or key 1.
        if (middleStep != 0) {
            fourthTarget[fourthIndex] = StringDecoder.decode(fourthSource, fourthKey);
            flag = "";
            middleStep = 0;
        } else {
            middleStep += 13;
        }
        int fifthIndex;
        String fifthSource;
        String[] fifthTarget;
        if (Integer.parseInt(flag) != 0) {
            middleStep += 5;
            fifthIndex = 1;
            fifthSource = null;
            fifthTarget = null;
        } else {
            middleStep += 13;
            fifthSource = "";
            fifthTarget = allowedColumns;
            flag = "";
            fifthIndex = 4;
        }
        int fifthKey;
        int laterStep;
        // middleStep is 5 or 13, so slot 4 is decoded with key 1197, and laterStep starts from 0.
        if (middleStep != 0) {
            fifthKey = 1197;
            flag = "";
            laterStep = 0;
        } else {
            laterStep = middleStep + 9;
            fifthKey = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            laterStep += 7;
        } else {
            fifthTarget[fifthIndex] = StringDecoder.decode(fifthSource, fifthKey);
            laterStep += 9;
            flag = "";
        }
        String sixthSource;
        String[] sixthTarget;
        // laterStep is 7 or 9 and never zero, so sixthIndex keeps the value 5 it was given at the
        // top.
        if (laterStep != 0) {
            sixthSource = "";
            sixthTarget = allowedColumns;
            flag = "";
            laterStep = 0;
        } else {
            laterStep += 13;
            sixthIndex = 1;
            sixthSource = null;
            sixthTarget = null;
        }
        int sixthKey;
        if (Integer.parseInt(flag) != 0) {
            laterStep += 9;
            sixthKey = 1;
        } else {
            laterStep += 12;
            sixthKey = 38;
            flag = "";
        }
        int finalStep;
        // laterStep is 9 or 12 and never zero, so slot 5 is always written here.
        if (laterStep != 0) {
            sixthTarget[sixthIndex] = StringDecoder.decode(sixthSource, sixthKey);
            flag = "";
            finalStep = 0;
        } else {
            finalStep = laterStep + 9;
        }
        int seventhIndex;
        String seventhSource;
        String[] seventhTarget;
        if (Integer.parseInt(flag) != 0) {
            finalStep += 13;
            seventhIndex = 0;
            seventhSource = null;
            seventhTarget = null;
        } else {
            finalStep += 3;
            seventhIndex = 6;
            seventhSource = "";
            seventhTarget = allowedColumns;
            flag = "";
        }
        int seventhKey;
        // finalStep is 13 or 3, so slot 6 is decoded with key 4.
        if (finalStep != 0) {
            flag = "";
            finalStep = 0;
            seventhKey = 4;
        } else {
            finalStep += 10;
            seventhKey = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            finalStep += 7;
        } else {
            seventhTarget[seventhIndex] = StringDecoder.decode(seventhSource, seventhKey);
            finalStep += 2;
            flag = "";
        }
        String eighthSource;
        String[] eighthTarget;
        int eighthIndex;
        // finalStep is 7 or 15 and never zero, so slot 7 is the target here.
        if (finalStep != 0) {
            eighthSource = "";
            eighthTarget = allowedColumns;
            flag = "";
            finalStep = 0;
            eighthIndex = 7;
        } else {
            finalStep += 7;
            eighthIndex = 0;
            eighthSource = null;
            eighthTarget = null;
        }
        if (Integer.parseInt(flag) != 0) {
            finalStep += 7;
            lastFlag = flag;
        } else {
            finalStep += 8;
            eighthKey = 2;
        }
        // finalStep is 7 or 8 and never zero, so slot 7 is always written. Its key stays 1 on the
        // nonzero-flag path and becomes 2 otherwise.
        if (finalStep != 0) {
            eighthTarget[eighthIndex] = StringDecoder.decode(eighthSource, eighthKey);
            lastFlag = "";
            finalStep = 0;
        } else {
            finalStep += 15;
        }
        String ninthSource;
        String[] ninthTarget;
        if (Integer.parseInt(lastFlag) != 0) {
            finalStep += 15;
            ninthIndex = 0;
            ninthSource = null;
            ninthTarget = null;
        } else {
            finalStep += 11;
            ninthSource = "";
            ninthTarget = allowedColumns;
        }
        int keyMultiplier;
        // finalStep is 15 or 11 and never zero, so the key for the last slot is 63 × 61 = 3843.
        if (finalStep != 0) {
            keyFactor = 63;
            keyMultiplier = 61;
        } else {
            keyMultiplier = 0;
        }
        // ninthIndex still holds the 8 it was given at the top unless the nonzero-flag branch
        // reset it to 0, so this normally fills the last slot.
        ninthTarget[ninthIndex] = StringDecoder.decode(ninthSource, keyFactor * keyMultiplier);
        // A null projection skips the check entirely, so a request for all columns is always let
        // through.
        if (projection != null) {
            HashSet<String> columnSet = new HashSet<>(Arrays.asList(projection));
            // On this path the sets are swapped: requestedColumns becomes the caller's set and
            // columnSet becomes the allowed set. Because both are sets, a projection naming one
            // allowed column twice still passes.
            if (Integer.parseInt("") == 0) {
                HashSet<String> allowedSet = new HashSet<>(Arrays.asList(allowedColumns));
                requestedColumns = columnSet;
                columnSet = allowedSet;
            }
            if (!columnSet.containsAll(requestedColumns)) {
                // The message is a decoded prefix followed by the whole projection array as text.
                throw new IllegalArgumentException(StringDecoder.decode("", 35)
                        + Arrays.toString(projection));
            }
        }
    }

    /**
     * Runs during class initialization, so the application context must already be available the
     * first time this class is loaded.
     */
    private static String buildAuthority() {
        return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), AttachmentsProvider.class);
    }

    // Delete the record from the database
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tailFlag = "";
        int check = Integer.parseInt("");
        String fallbackFlag = "";
        String flag;
        int uriType;
        int step;
        if (check != 0) {
            flag = "";
            uriType = 1;
            step = 5;
        } else {
            // step is 5 or 2 and never zero, so the next branch always takes this provider's
            // dbHelper.
            uriType = uriMatcher.match(uri);
            step = 2;
            flag = "";
        }
        McsDatabaseHelper dbHelper;
        if (step != 0) {
            dbHelper = this.dbHelper;
            flag = "";
        } else {
            uriType = 1;
            dbHelper = null;
        }
        // The helper's identifier is passed as the database passphrase.
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(
                Integer.parseInt(flag) != 0 ? null : this.dbHelper.getDbIdentifier());
        int rowsDeleted;
        // A table URI deletes with the caller's selection unchanged, a single-row URI adds an id
        // condition, and any other URI throws before anything is deleted.
        if (uriType != ATTACHMENTS) {
            if (uriType != ATTACHMENTS_ID) {
                throw new IllegalArgumentException(StringDecoder.decode("", 213)
                        + uri);
            }
            // The id is taken from the URI as text and is always passed as a bound argument, never
            // spliced into the clause.
            String id = uri.getLastPathSegment();
            int idStep;
            String[] idArgs;
            if (Integer.parseInt("") != 0) {
                idStep = 6;
                id = null;
                idArgs = null;
            } else {
                idArgs = new String[1];
                idStep = 10;
            }
            if (idStep != 0) {
                idArgs[0] = id;
            }
            // With a null or empty selection, only a decoded clause is used, bound to the
            // one-element idArgs array.
            if (TextUtils.isEmpty(selection)) {
                rowsDeleted = sqlDB.delete(OndotTables.ATTACHMENTS.getName(),
                        StringDecoder.decode("", 4), idArgs);
            } else {
                StringBuilder builder = new StringBuilder();
                String builderFlag;
                String prefixSource;
                int progress;
                if (Integer.parseInt("") != 0) {
                    builderFlag = "";
                    prefixSource = null;
                    progress = 5;
                } else {
                    builder.append(selection);
                    prefixSource = "";
                    builderFlag = "";
                    progress = 6;
                }
                int prefixKey;
                // progress is 5 or 6, so the prefix after the caller's selection is decoded with
                // key -6.
                if (progress != 0) {
                    prefixKey = -6;
                    progress = 0;
                    builderFlag = "";
                } else {
                    progress += 10;
                    prefixKey = 1;
                }
                if (Integer.parseInt(builderFlag) != 0) {
                    progress += 6;
                } else {
                    builder.append(StringDecoder.decode(prefixSource, prefixKey));
                    progress += 4;
                    builderFlag = "";
                }
                String part;
                int partKey;
                int partOffset;
                // progress is 4 or 6 and never zero, so the next piece is decoded with key -9 - 1
                // = -10.
                if (progress != 0) {
                    part = "";
                    partKey = -9;
                    builderFlag = "";
                    partOffset = 1;
                    progress = 0;
                } else {
                    progress += 15;
                    partKey = 0;
                    partOffset = 0;
                    part = null;
                }
                if (Integer.parseInt(builderFlag) != 0) {
                    progress += 6;
                } else {
                    part = StringDecoder.decode(part, partKey - partOffset);
                    progress += 6;
                    builderFlag = "";
                }
                int suffixKey;
                // The piece is appended, and the last piece's key becomes 103 - 30 = 73 just
                // below.
                if (progress != 0) {
                    builder.append(part);
                    part = "";
                    suffixKey = 103;
                    builderFlag = "";
                    progress = 0;
                } else {
                    progress += 7;
                    suffixKey = 0;
                }
                if (Integer.parseInt(builderFlag) != 0) {
                    progress += 10;
                    fallbackFlag = builderFlag;
                } else {
                    suffixKey -= 30;
                    part = StringDecoder.decode(part, suffixKey);
                    progress += 11;
                }
                String where;
                // progress is 10 or 11 and never zero, so where is the caller's selection followed
                // by the three decoded pieces.
                if (progress != 0) {
                    where = builder.append(part).toString();
                } else {
                    tailFlag = fallbackFlag;
                    where = null;
                }
                String[] whereArgs;
                if (Integer.parseInt(tailFlag) != 0) {
                    where = null;
                    whereArgs = null;
                } else {
                    // The caller's arguments and the row id are combined by
                    // OnDotAppUtils.appendSelectionArg, so their order must match the placeholders
                    // in the built clause.
                    whereArgs = OnDotAppUtils.appendSelectionArg(selectionArgs, id);
                }
                rowsDeleted = sqlDB.delete(OndotTables.ATTACHMENTS.getName(), where, whereArgs);
            }
        } else {
            rowsDeleted = sqlDB.delete(OndotTables.ATTACHMENTS.getName(), selection,
                    selectionArgs);
        }
        // Observers are notified on the request URI even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    // Handle as an UPSERT (replace a conflicting row; or insert)
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String flag = "";
        // Only ATTACHMENTS passes the check below; a single-row URI is rejected.
        int uriType = uriMatcher.match(uri);
        McsDatabaseHelper dbHelper;
        if (Integer.parseInt("") != 0) {
            dbHelper = null;
            uriType = 1;
        } else {
            dbHelper = this.dbHelper;
        }
        String passphrase = dbHelper.getDbIdentifier();
        SQLiteDatabase sqlDB = Integer.parseInt("") != 0 ? null : dbHelper.getWritableDatabase(passphrase);
        if (uriType != ATTACHMENTS) {
            throw new IllegalArgumentException(StringLookup.decode(-71, "")
                    + uri);
        }
        // replace removes any row that conflicts on a constraint and then inserts, which gives the
        // upsert behaviour.
        long id = sqlDB.replace(OndotTables.ATTACHMENTS.getName(), null, values);
        Context context = getContext();
        String nextFlag;
        int step;
        if (Integer.parseInt("") != 0) {
            step = 7;
            nextFlag = "";
        } else {
            // Observers are notified before the result URI is built.
            context.getContentResolver().notifyChange(uri, null);
            nextFlag = "";
            step = 4;
        }
        StringBuilder builder;
        // step is 4 or 7 and never zero, so a builder is always created; it starts with the table
        // name and then the empty separator.
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 14;
            flag = nextFlag;
            builder = null;
        }
        String separator;
        if (Integer.parseInt(flag) != 0) {
            step += 11;
            separator = null;
        } else {
            builder.append(tableName);
            step += 4;
            separator = "";
        }
        if (step != 0) {
            builder.append(separator);
        } else {
            id = 0L;
        }
        // The row id is appended straight after the table name and separator, so row id 42 gives
        // the table name followed by 42.
        return Uri.parse(builder.append(id).toString());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Mirrors delete: a table URI updates with the caller's selection, a single-row URI adds
        // an id condition, and anything else throws.
        int uriType = uriMatcher.match(uri);
        String tailFlag = "";
        int step;
        McsDatabaseHelper dbHelper;
        if (Integer.parseInt("") != 0) {
            step = 8;
            uriType = 1;
            dbHelper = null;
        } else {
            dbHelper = this.dbHelper;
            step = 12;
        }
        // step is 8 or 12 and never zero, so the helper's identifier is always passed as the
        // passphrase.
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(step != 0 ? dbHelper.getDbIdentifier() : null);
        int rowsUpdated;
        if (uriType != ATTACHMENTS) {
            if (uriType != ATTACHMENTS_ID) {
                throw new IllegalArgumentException(StringDecoder.decode("", 4) + uri);
            }
            String id = uri.getLastPathSegment();
            int check = Integer.parseInt("");
            int suffixKey = 10;
            int idStep;
            String[] idArgs;
            if (check != 0) {
                idStep = 12;
                id = null;
                idArgs = null;
            } else {
                idArgs = new String[1];
                idStep = 10;
            }
            if (idStep != 0) {
                idArgs[0] = id;
            }
            // With no selection, the decoded clause is bound to the id alone.
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = sqlDB.update(OndotTables.ATTACHMENTS.getName(), values,
                        StringDecoder.decode("", 1435), idArgs);
            } else {
                StringBuilder builder = new StringBuilder();
                int builderCheck = Integer.parseInt("");
                String fallbackFlag = "";
                String prefixSource;
                String builderFlag;
                int progress;
                if (builderCheck != 0) {
                    progress = 15;
                    builderFlag = "";
                    prefixSource = null;
                } else {
                    builder.append(selection);
                    builderFlag = "";
                    prefixSource = "";
                    progress = 13;
                }
                int prefixKey;
                // progress is 15 or 13, so the prefix after the caller's selection is decoded with
                // key 5.
                if (progress != 0) {
                    prefixKey = 5;
                    builderFlag = "";
                    progress = 0;
                } else {
                    progress += 11;
                    prefixKey = 1;
                }
                if (Integer.parseInt(builderFlag) != 0) {
                    progress += 12;
                } else {
                    builder.append(StringDecoder.decode(prefixSource, prefixKey));
                    progress += 9;
                    builderFlag = "";
                }
                String part;
                int partKey;
                int partOffset;
                // The next piece's key is -37 - (-50) = 13.
                if (progress != 0) {
                    part = "";
                    partKey = -37;
                    partOffset = -50;
                    builderFlag = "";
                    progress = 0;
                } else {
                    progress += 12;
                    part = null;
                    partKey = 0;
                    partOffset = 0;
                }
                if (Integer.parseInt(builderFlag) != 0) {
                    progress += 12;
                } else {
                    part = StringDecoder.decode(part, partKey - partOffset);
                    progress += 2;
                    builderFlag = "";
                }
                if (progress != 0) {
                    builder.append(part);
                    part = "";
                    builderFlag = "";
                    progress = 0;
                } else {
                    progress += 7;
                    suffixKey = 0;
                }
                if (Integer.parseInt(builderFlag) != 0) {
                    progress += 12;
                    fallbackFlag = builderFlag;
                } else {
                    // suffixKey starts at 10, so the last piece is decoded with key 73, the same
                    // key delete uses for its last piece.
                    suffixKey += 63;
                    part = StringDecoder.decode(part, suffixKey);
                    progress += 9;
                }
                String where;
                if (progress != 0) {
                    where = builder.append(part).toString();
                } else {
                    where = null;
                    tailFlag = fallbackFlag;
                }
                String[] whereArgs;
                if (Integer.parseInt(tailFlag) != 0) {
                    where = null;
                    whereArgs = null;
                } else {
                    // As in delete, the caller's arguments and the id are merged through
                    // OnDotAppUtils.appendSelectionArg.
                    whereArgs = OnDotAppUtils.appendSelectionArg(selectionArgs, id);
                }
                rowsUpdated = sqlDB.update(OndotTables.ATTACHMENTS.getName(), values, where, whereArgs);
            }
        } else {
            rowsUpdated = sqlDB.update(OndotTables.ATTACHMENTS.getName(), values,
                    selection, selectionArgs);
        }
        // Observers are notified whether or not any rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String whereFlag = "";
        int check = Integer.parseInt("");
        Context context = null;
        String userFlag = "";
        int step;
        String flag;
        if (check != 0) {
            step = 14;
            flag = "";
            queryBuilder = null;
        } else {
            // The projection is checked before the builder is configured, so a disallowed column
            // throws before any database access.
            checkProjection(projection);
            flag = "";
            step = 3;
        }
        int tailStep = 0;
        if (step != 0) {
            queryBuilder.setTables(OndotTables.ATTACHMENTS.getName());
            flag = "";
            step = 0;
        } else {
            step += 6;
        }
        StringBuilder where;
        if (Integer.parseInt(flag) != 0) {
            step += 12;
            where = null;
        } else {
            where = new StringBuilder();
            step += 8;
            flag = "";
        }
        String prefix;
        int prefixKey;
        int prefixOffset;
        // step is 11 or 8 and never zero, so the where prefix is decoded with key 22 - (-13) = 35.
        if (step != 0) {
            prefix = "";
            prefixKey = 22;
            step = 0;
            prefixOffset = -13;
            flag = "";
        } else {
            step += 11;
            prefixKey = 0;
            prefixOffset = 0;
            prefix = null;
        }
        if (Integer.parseInt(flag) != 0) {
            step += 4;
        } else {
            prefix = StringDecoder.decode(prefix, prefixKey - prefixOffset);
            step += 8;
            flag = "";
        }
        if (step != 0) {
            where.append(prefix);
            // The context fetched here is the one passed to MCSUserModel to get the shared user
            // instance.
            context = getContext();
            flag = "";
        } else {
            tailStep = step + 8;
        }
        if (Integer.parseInt(flag) != 0) {
            tailStep += 8;
            userFlag = flag;
        } else {
            where.append(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
            tailStep += 11;
        }
        if (tailStep != 0) {
            where.append("");
        } else {
            whereFlag = userFlag;
        }
        if (Integer.parseInt(whereFlag) == 0) {
            // This fragment, ending with the subscriber's credentials, is added for every URI
            // type, so results are always narrowed by the current subscriber.
            queryBuilder.appendWhere(where.toString());
        }
        int uriType = uriMatcher.match(uri);
        if (uriType != ATTACHMENTS) {
            if (uriType != ATTACHMENTS_ID) {
                throw new IllegalArgumentException(StringDecoder.decode("", 10)
                        + uri);
            }
            // For a single row, a decoded condition is added, and the id is appended through
            // appendWhereEscapeString, which quotes and escapes it as a SQL string literal.
            queryBuilder.appendWhere(StringDecoder.decode("", 375));
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
        }
        // The prepared builder and the caller's selection, arguments and sort order are handed to
        // runQuery.
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
