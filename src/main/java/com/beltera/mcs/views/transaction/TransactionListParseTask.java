/*
 * Turns each row of a transaction cursor into a transaction model object, fills it with card,
 * secondary-account, dynamic-attribute and enrichment details, and hands the finished list to a
 * listener. doInBackground calls buildTransactions, which walks the shared cursor and, for each
 * kept row, calls applyCardInfo, loadSecondaryAccount, loadTransactionAttributes and
 * loadEnrichmentData in that order. The first two read the current row of the same cursor, so they
 * must run before the loop moves on. loadTransactionAttributes queries attribute rows and passes
 * that cursor to loadDynamicAttributes, which sends each matching definition through the
 * apply*Attribute helpers. onPostExecute passes the list to deliverResult, which notifies the
 * listener unless the task was cancelled.
 */
package com.beltera.mcs.views.transaction;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.activity.result.c_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Background task that converts cursor rows into {@link OndotTransaction} model objects.
 *
 * <p>Each row is also enriched with:
 * <ul>
 *   <li>card type + reference ID (from {@code CardsProvider})</li>
 *   <li>secondary account info (from {@code AccountProvider})</li>
 *   <li>dynamic transaction attributes (balance, fee, surcharge, etc.)</li>
 *   <li>enrichment data (from {@code EnrichmentDataProvider})</li>
 * </ul>
 */
public class TransactionListParseTask
        extends OnDotAsyncTask {
    /**
     * Supplies the content resolver for every secondary query and the localized yes, no and
     * default-title strings.
     */
    private Context context;
    /**
     * Source rows shared by buildTransactions, applyCardInfo and loadSecondaryAccount, each
     * reading it at its current position. No method of this class closes it; closing stays with
     * whoever created it.
     */
    private Cursor cursor;
    /**
     * Row filter. When it is null or empty, every row is kept. Otherwise a row is kept only if its
     * primary key or its transaction id is in the list, unless includeUnmatched is set.
     */
    private List<String> filterValues;
    /**
     * Receives the finished list. May be null, in which case deliverResult drops the result.
     */
    private TransactionListListener listener;
    /**
     * When true, rows that match no filter value are kept as well, so a non-empty filter then
     * removes nothing.
     */
    private boolean includeUnmatched;
    /**
     * Projection for the enrichment query, built once when the class loads. If building it fails
     * it stays null, and ContentResolver.query with a null projection returns all columns.
     */
    private static final String[] enrichmentProjection;

    static {
        // Starts as null so that a failure inside the try leaves the projection null rather than
        // half built.
        String[] projection = null;
        try {
            // Three column names, each decoded by XorStringDecoder with its own key.
            projection = new String[]{
                    XorStringDecoder.decryptString("", 34),
                    XorStringDecoder.decryptString("", 3),
                    XorStringDecoder.decryptString("", 1479)
            };
        } catch (TransactionDetailDataParseTask$Exception exception) {
        }
        // Assigned outside the try so the static final field is definitely assigned exactly once
        // on both the normal and the catch path.
        enrichmentProjection = projection;
    }

    // Queries the attribute rows of the transaction and applies them as dynamic attributes.
    private void loadTransactionAttributes(OndotTransaction transaction,
                                            String refId) {
        // Two-slot projection for the attribute query. When every guard parses to zero, slot 0 is
        // filled at the firstTarget write and slot 1 at the secondTarget write, since both targets
        // alias this array.
        String[] projection = new String[2];
        String cursorGuard = "";
        int initialGuard = Integer.parseInt("");
        String resolverGuard = "";
        int queryStep = 0;
        TransactionListParseTask task = null;
        int firstIndex;
        int firstStep;
        String firstKey;
        String[] firstTarget;
        String guard;
        // Each step here is split by a guard test. One branch holds the real work; the other only
        // changes the step counter and leaves values null. The comments below follow the branch
        // taken when the guards parse to zero.
        if (initialGuard != 0) {
            guard = "";
            firstIndex = 1;
            firstStep = 8;
            firstKey = null;
            firstTarget = null;
        } else {
            firstKey = "";
            firstTarget = projection;
            firstStep = 12;
            guard = "";
            firstIndex = 0;
        }
        int decodeStep;
        int firstSeed;
        // firstStep is 12 on the zero path, so the first key is decoded with seed 5 and decodeStep
        // restarts from 0.
        if (firstStep != 0) {
            guard = "";
            decodeStep = 0;
            firstSeed = 5;
        } else {
            decodeStep = firstStep + 5;
            firstSeed = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            decodeStep += 8;
        } else {
            // Writes the first decoded column name into projection[firstIndex], which is index 0
            // on the zero path.
            firstTarget[firstIndex] = XorStringDecoder.decryptString(firstKey, firstSeed);
            decodeStep += 14;
            guard = "";
        }
        String secondKey;
        String[] secondTarget;
        // decodeStep is 14 here on the zero path, so the second key is prepared and the counter
        // resets.
        if (decodeStep != 0) {
            secondKey = "";
            secondTarget = projection;
            guard = "";
            decodeStep = 0;
        } else {
            decodeStep += 15;
            secondKey = null;
            secondTarget = null;
        }
        int secondSeed;
        int secondOffset;
        if (Integer.parseInt(guard) != 0) {
            decodeStep += 7;
            secondSeed = 0;
            secondOffset = 0;
        } else {
            // The second key is decoded with secondSeed + secondOffset, that is 51 + 10 = 61.
            decodeStep += 14;
            secondOffset = 10;
            secondSeed = 51;
            guard = "";
        }
        int builderStep;
        if (decodeStep != 0) {
            secondKey = XorStringDecoder.decryptString(secondKey, secondSeed + secondOffset);
            guard = "";
            builderStep = 0;
        } else {
            builderStep = decodeStep + 5;
        }
        StringBuilder builder;
        if (Integer.parseInt(guard) != 0) {
            builderStep += 6;
            builder = null;
            projection = null;
        } else {
            // secondTarget is the same array as projection, so this fills projection[1]. It also
            // starts the builder for the attribute URI.
            secondTarget[1] = secondKey;
            builder = new StringBuilder();
            builderStep += 4;
            guard = "";
        }
        String separator;
        int appendStep;
        if (builderStep != 0) {
            // The URI text begins with TransactionAttributeProvider.CONTENT_URI_PREFIX. c_2.d then
            // receives the builder, separator and refId, and its int result becomes uriStep.
            builder.append(TransactionAttributeProvider.CONTENT_URI_PREFIX);
            separator = "";
            guard = "";
            appendStep = 0;
        } else {
            appendStep = builderStep + 8;
            separator = null;
        }
        int uriStep;
        if (Integer.parseInt(guard) != 0) {
            uriStep = appendStep + 12;
        } else {
            uriStep = c_2.d(builder, separator, refId, appendStep, 8);
            guard = "";
        }
        Uri uri;
        // A zero uriStep leaves uri null and moves the counter to the query step instead.
        if (uriStep != 0) {
            uri = Uri.parse(builder.toString());
            guard = "";
        } else {
            queryStep = uriStep + 13;
            uri = null;
        }
        ContentResolver resolver;
        if (Integer.parseInt(guard) != 0) {
            queryStep += 13;
            resolverGuard = guard;
            resolver = null;
        } else {
            // The resolver comes from the task's context, not from the context later passed to
            // loadDynamicAttributes, though both are the same object here.
            resolver = this.context.getContentResolver();
            queryStep += 7;
        }
        Cursor attributeCursor;
        if (queryStep != 0) {
            // Queries with the two-column projection and no selection, arguments or sort order.
            // ContentResolver.query may return null.
            attributeCursor = resolver.query(uri, projection, null, null, null);
        } else {
            cursorGuard = resolverGuard;
            attributeCursor = null;
        }
        if (Integer.parseInt(cursorGuard) != 0) {
            attributeCursor = null;
        } else {
            // task is bound to this instance only on the zero path, and the call below is made
            // through it.
            task = this;
        }
        // Hands the attribute cursor over. loadDynamicAttributes reads and closes it only when the
        // transaction's group has attribute definitions. It needs a non-null cursor in that case.
        task.loadDynamicAttributes(task.context, attributeCursor, transaction);
    }

    /**
     * The Range lint check flags getColumnIndex because it returns -1 for an unknown column.
     * Suppressing it means every index below goes to the getter unchecked.
     */
    @SuppressLint("Range")
    public List<OndotTransaction> buildTransactions(Void... voids) {
        // A fresh list is returned on every path, so callers receive an empty list for a null or
        // closed cursor, never null from this method.
        List<OndotTransaction> transactions = new ArrayList<OndotTransaction>();
        if (this.cursor == null || this.cursor.isClosed()) {
            return transactions;
        }
        // The loop re-checks isClosed on each pass, so a cursor closed elsewhere ends the walk
        // instead of being read further. moveToNext continues from the cursor's current position,
        // so rows already passed before the task started are not revisited.
        while (!this.cursor.isClosed() && this.cursor.moveToNext()) {
            // rowCursor, idCursor and the other aliases all refer to this.cursor. They exist only
            // so each guarded step has its own variables.
            Cursor rowCursor = cursor;
            String enrichmentGuard = "";
            int rowGuard = Integer.parseInt("");
            String accountGuard = "";
            Cursor idCursor;
            String idKey;
            int step;
            String guard;
            if (rowGuard != 0) {
                idCursor = null;
                idKey = null;
                guard = "";
                step = 5;
            } else {
                idCursor = cursor;
                idKey = "";
                step = 4;
                guard = "";
            }
            // Seed for the off-network column name. It becomes 117 and then 117 + 109 = 226 before
            // the decode near the end of the loop.
            int offNetworkSeed = 0;
            int idSeed;
            if (step != 0) {
                guard = "";
                idSeed = 6;
                step = 0;
            } else {
                step += 8;
                idSeed = 1;
            }
            int idIndex;
            if (Integer.parseInt(guard) != 0) {
                step += 15;
                idIndex = 1;
            } else {
                // Index of the primary id column, decoded with seed 6 on the zero path.
                idIndex = idCursor.getColumnIndex(XorStringDecoder.decryptString(idKey, idSeed));
                step += 8;
                guard = "";
            }
            String primaryKey;
            TransactionListParseTask task;
            if (step != 0) {
                // The primary key is stored later as the transaction id and is one of the two
                // values tested against the filter.
                primaryKey = rowCursor.getString(idIndex);
                task = this;
                guard = "";
                step = 0;
            } else {
                step += 8;
                primaryKey = null;
                task = null;
            }
            Cursor transactionIdValueCursor;
            Cursor transactionIdIndexCursor;
            if (Integer.parseInt(guard) != 0) {
                step += 12;
                transactionIdValueCursor = null;
                transactionIdIndexCursor = null;
            } else {
                // Both cursors are this.cursor. One supplies the value and the other the column
                // index.
                transactionIdValueCursor = task.cursor;
                transactionIdIndexCursor = cursor;
                step += 13;
                guard = "";
            }
            String transactionIdKey;
            int transactionIdOffset;
            int transactionIdSeed;
            if (step != 0) {
                transactionIdKey = "";
                transactionIdOffset = 17;
                step = 0;
                transactionIdSeed = 21;
                guard = "";
            } else {
                step += 13;
                transactionIdOffset = 0;
                transactionIdSeed = 0;
                transactionIdKey = null;
            }
            if (Integer.parseInt(guard) != 0) {
                step += 13;
            } else {
                // The transaction id column name is decoded with 21 + 17 = 38.
                transactionIdKey = XorStringDecoder.decryptString(transactionIdKey,
                        transactionIdSeed + transactionIdOffset);
                step += 5;
            }
            // This id is used only by the filter check below and is not stored on the model.
            String transactionId = step != 0
                    ? transactionIdValueCursor.getString(transactionIdIndexCursor.getColumnIndex(transactionIdKey))
                    : null;
            List<String> filter = this.filterValues;
            // Example: with filterValues ["A1"], a row whose primary key is "B2" and whose
            // transaction id is "A1" is kept. A row with neither value in the list is skipped,
            // before any model object is made, unless includeUnmatched is true.
            if (filter != null && !filter.isEmpty()
                    && !this.filterValues.contains(primaryKey)
                    && !this.filterValues.contains(transactionId)
                    && !this.includeUnmatched) continue;
            // One new model object per kept row. All setters below fill this instance.
            OndotTransaction transaction = new OndotTransaction();
            Cursor referenceCursor;
            int fieldStep;
            String fieldGuard;
            if (Integer.parseInt("") != 0) {
                transaction = null;
                referenceCursor = null;
                fieldStep = 11;
                fieldGuard = "";
            } else {
                referenceCursor = cursor;
                fieldStep = 12;
                fieldGuard = "";
            }
            Cursor referenceIndexCursor;
            String referenceKey;
            if (fieldStep != 0) {
                referenceIndexCursor = cursor;
                referenceKey = "";
                fieldStep = 0;
                fieldGuard = "";
            } else {
                fieldStep += 7;
                referenceIndexCursor = null;
                referenceKey = null;
            }
            int referenceSeed;
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 11;
                referenceSeed = 1;
            } else {
                fieldStep += 4;
                // The reference id column name is decoded with seed 230 on the zero path.
                referenceSeed = 230;
                fieldGuard = "";
            }
            int columnIndex;
            if (fieldStep != 0) {
                columnIndex = referenceIndexCursor.getColumnIndex(
                        XorStringDecoder.decryptString(referenceKey, referenceSeed));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 11;
                columnIndex = 1;
            }
            String referenceId;
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 10;
                referenceId = null;
            } else {
                // referenceId is kept in a local because loadTransactionAttributes and
                // loadEnrichmentData both use it as their lookup key after the row has been fully
                // read.
                referenceId = referenceCursor.getString(columnIndex);
                transaction.setTransactionReferenceId(referenceId);
                fieldStep += 8;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                // The primary key read at the top of the loop becomes the model's transaction id.
                transaction.setTransactionId(primaryKey);
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 7;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 9;
            } else {
                transaction.settranType(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 1827))));
                fieldStep += 8;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                transaction.settranSubType(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 5))));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 7;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 10;
            } else {
                transaction.settransStatus(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 15))));
                fieldStep += 9;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                // Concatenating with a string stores the amount as Double.toString text, for
                // example 12.5 becomes "12.5" and 100 becomes "100.0".
                transaction.settransAmount(""
                        + cursor.getDouble(cursor.getColumnIndex(XorStringDecoder.decryptString("", -92))));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 11;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 6;
            } else {
                transaction.setTransMerchant(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 5))));
                fieldStep += 2;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                transaction.settranCurrency(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 1265))));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 10;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 10;
            } else {
                transaction.setCity(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", -45))));
                fieldStep += 6;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                transaction.setState(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 6))));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 15;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 13;
            } else {
                // Country is the result of TransactionDetailFormatter.findMatchingEntry. It is
                // given the context, the value returned by o_2.h for this row, and a further
                // column value.
                transaction.setCountry(TransactionDetailFormatter.findMatchingEntry(this.context,
                        o_2.h("", 5, cursor),
                        cursor.getString(cursor.getColumnIndex(XorStringDecoder.decryptString("", 5)))));
                fieldStep += 3;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                transaction.setTranDescription(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 5))));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 13;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 9;
            } else {
                transaction.setCardNumberMask(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 46))));
                fieldStep += 14;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                transaction.setAccountType(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 1485))));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 13;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 13;
            } else {
                transaction.setAccountNumberMask(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 121))));
                fieldStep += 10;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                // Transaction and posted dates go through parseTimestamp, so a null column value
                // falls back to its default and an exception of the type it catches yields 0.
                transaction.setTransDate(this.parseTimestamp(o_2.h("", 78, cursor)));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 5;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 9;
            } else {
                transaction.setpostedDate(this.parseTimestamp(o_2.h("", 5, cursor)));
                fieldStep += 14;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                // The raw flag value goes in together with the localized yes and no strings, so
                // the model receives both the value and the labels to use.
                transaction.setalertGenerated(o_2.h("", -29, cursor),
                        this.context.getString(R.string.app_global_yes_text),
                        this.context.getString(R.string.app_global_no_text));
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 8;
            }
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 13;
            } else {
                transaction.setDeniedReasonCode(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 60))));
                fieldStep += 14;
                fieldGuard = "";
            }
            Cursor disputableCursor;
            TransactionListParseTask disputableTask;
            if (fieldStep != 0) {
                disputableCursor = cursor;
                disputableTask = this;
                fieldGuard = "";
                fieldStep = 0;
            } else {
                fieldStep += 6;
                disputableCursor = null;
                disputableTask = null;
            }
            Cursor disputableIndexCursor;
            String disputableKey;
            int disputableSeed;
            if (Integer.parseInt(fieldGuard) != 0) {
                fieldStep += 15;
                disputableIndexCursor = null;
                disputableKey = null;
                disputableSeed = 0;
            } else {
                disputableIndexCursor = disputableTask.cursor;
                fieldStep += 8;
                disputableKey = "";
                disputableSeed = 45;
                fieldGuard = "";
            }
            if (fieldStep != 0) {
                // The disputable column name is decoded with 45 × 53 = 2385.
                disputableKey = XorStringDecoder.decryptString(disputableKey, disputableSeed * 53);
                fieldGuard = "";
            }
            String disputable;
            if (Integer.parseInt(fieldGuard) != 0) {
                disputable = null;
            } else {
                disputable = disputableCursor.getString(disputableIndexCursor.getColumnIndex(disputableKey));
            }
            // Set only for a non-empty value. Boolean.parseBoolean returns true only for "true" in
            // any letter case, so "TRUE" gives true while "1" or "yes" gives false. A null or
            // empty value leaves the model's own default.
            if (!TextUtils.isEmpty(disputable)) {
                transaction.setDisputable(Boolean.parseBoolean(disputable));
            }
            // attributeStep is only ever 3 or 9, both non-zero, so the attribute lookup at the end
            // of the loop runs for every kept row.
            int attributeStep = 3;
            transaction.setDisputableInfo(cursor.getString(cursor.getColumnIndex(
                    XorStringDecoder.decryptString("", 3))));
            CofStatus cof;
            String cofGuard;
            int cofStep;
            if (Integer.parseInt("") != 0) {
                cof = null;
                cofGuard = "";
                cofStep = 4;
            } else {
                // A new card-on-file status object is built for each row and attached to the model
                // only after all its fields are set.
                cof = new CofStatus();
                cofStep = 9;
                cofGuard = "";
            }
            TransactionListParseTask cofTask;
            if (cofStep != 0) {
                cofTask = this;
                cofGuard = "";
                cofStep = 0;
            } else {
                cofStep += 14;
                cof = null;
                cofTask = null;
            }
            Cursor activeValueCursor;
            Cursor activeIndexCursor;
            if (Integer.parseInt(cofGuard) != 0) {
                cofStep += 10;
                activeValueCursor = null;
                activeIndexCursor = null;
            } else {
                activeValueCursor = cofTask.cursor;
                activeIndexCursor = cursor;
                cofStep += 7;
            }
            String activeKey;
            int activeOffset;
            int activeSeed;
            if (cofStep != 0) {
                activeKey = "";
                activeOffset = 29;
                activeSeed = 11;
            } else {
                activeKey = null;
                activeOffset = 0;
                activeSeed = 0;
            }
            // The active flag is set only when its column is non-null; the column name key is 11 −
            // 29 = −18. The value from o_2.h is compared, ignoring case, with a decoded constant.
            // A null column leaves the status object's default.
            if (activeValueCursor.getString(activeIndexCursor.getColumnIndex(
                    XorStringDecoder.decryptString(activeKey, activeSeed - activeOffset))) != null) {
                cof.setActive(o_2.h("", 629, cursor).equalsIgnoreCase(XorStringDecoder.decryptString("", 103)));
            }
            cof.setStatusReason(cursor.getString(cursor.getColumnIndex(XorStringDecoder.decryptString("", 112))));
            int detectionStep;
            String detectionGuard;
            if (Integer.parseInt("") != 0) {
                detectionStep = 8;
                detectionGuard = "";
            } else {
                cof.setDetectionReason(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 495))));
                detectionStep = 15;
                detectionGuard = "";
            }
            Cursor feedbackValueCursor;
            if (detectionStep != 0) {
                feedbackValueCursor = cursor;
                detectionGuard = "";
                detectionStep = 0;
            } else {
                detectionStep += 13;
                feedbackValueCursor = null;
            }
            String feedbackKey;
            Cursor feedbackIndexCursor;
            if (Integer.parseInt(detectionGuard) != 0) {
                detectionStep += 4;
                feedbackKey = null;
                feedbackIndexCursor = null;
            } else {
                feedbackIndexCursor = cursor;
                detectionStep += 7;
                feedbackKey = "";
            }
            // On the zero path detectionStep is 7 here, so the feedback column name is decoded
            // with seed 3. As with the active flag, a null column skips the setter.
            if (feedbackValueCursor.getString(feedbackIndexCursor.getColumnIndex(
                    XorStringDecoder.decryptString(feedbackKey, detectionStep != 0 ? 3 : 1))) != null) {
                cof.setNeedCofFeedback(o_2.h("", 3, cursor)
                        .equalsIgnoreCase(XorStringDecoder.decryptString("", 67)));
            }
            cof.setCofType(cursor.getString(cursor.getColumnIndex(XorStringDecoder.decryptString("", 3))));
            int merchantStep;
            String merchantGuard;
            if (Integer.parseInt("") != 0) {
                merchantStep = 6;
                merchantGuard = "";
            } else {
                cof.setMerchantClassId(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 2))));
                merchantStep = 12;
                merchantGuard = "";
            }
            if (merchantStep != 0) {
                cof.setMerchantClass(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 693))));
                merchantGuard = "";
                merchantStep = 0;
            } else {
                merchantStep += 11;
            }
            if (Integer.parseInt(merchantGuard) != 0) {
                merchantStep += 5;
            } else {
                // The status object is attached only after every field has been filled from this
                // row.
                transaction.setCofStatus(cof);
                merchantStep += 13;
                merchantGuard = "";
            }
            String groupId;
            if (merchantStep != 0) {
                // The tag defaults to this value and is replaced only when the tag flag column,
                // whose key is 19 × 19 = 361, holds a non-empty string.
                groupId = "";
                merchantGuard = "";
                merchantStep = 0;
            } else {
                merchantStep += 6;
                groupId = null;
            }
            Cursor tagValueCursor;
            TransactionListParseTask tagTask;
            if (Integer.parseInt(merchantGuard) != 0) {
                merchantStep += 10;
                tagValueCursor = null;
                tagTask = null;
            } else {
                tagValueCursor = cursor;
                merchantStep += 11;
                tagTask = this;
                merchantGuard = "";
            }
            Cursor tagIndexCursor;
            int tagSeed;
            String tagKey;
            if (merchantStep != 0) {
                tagIndexCursor = tagTask.cursor;
                tagSeed = 19;
                tagKey = "";
                merchantGuard = "";
            } else {
                tagIndexCursor = null;
                tagKey = null;
                tagSeed = 0;
            }
            if (Integer.parseInt(merchantGuard) == 0) {
                tagKey = XorStringDecoder.decryptString(tagKey, tagSeed * tagSeed);
            }
            // Example: when the flag column is null or "", the default assigned above is stored as
            // the tag. Otherwise the tag comes from a second column decoded with seed 4.
            if (!TextUtils.isEmpty(tagValueCursor.getString(tagIndexCursor.getColumnIndex(tagKey)))) {
                Cursor tagCursor = cursor;
                Cursor tagValueIndexCursor;
                String tagValueKey;
                if (Integer.parseInt("") != 0) {
                    tagValueIndexCursor = null;
                    tagValueKey = null;
                } else {
                    tagValueIndexCursor = cursor;
                    tagValueKey = "";
                }
                groupId = tagCursor.getString(tagValueIndexCursor.getColumnIndex(
                        XorStringDecoder.decryptString(tagValueKey, 4)));
            }
            // Whichever value was chosen above is stored as the tag.
            transaction.settag(groupId);
            String detailGuard;
            int detailStep;
            if (Integer.parseInt("") != 0) {
                detailStep = 8;
                detailGuard = "";
            } else {
                transaction.setMemo(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 2183))));
                detailStep = 4;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setHaveAttachment(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 943))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 7;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 10;
            } else {
                // Unlike the active and feedback checks, this comparison uses equals, so it is
                // case-sensitive.
                transaction.setDispute(o_2.h("", -50, cursor)
                        .equals(XorStringDecoder.decryptString("", 1363)));
                detailStep += 3;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setTraceId(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 4))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 13;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 8;
            } else {
                transaction.setTerminalId(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 44))));
                detailStep += 14;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setTransactionTypeDisplay(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", -47))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 13;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 10;
            } else {
                transaction.setTransactionSubTypeDisplay(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 5))));
                detailStep += 7;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setRejectionReason(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 70))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 12;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 10;
            } else {
                transaction.setOtoValidTimestamp(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 51))));
                detailStep += 10;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setOtoIntroMessage(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 3))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 13;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 11;
            } else {
                transaction.setOtoActionMessage(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 3))));
                detailStep += 13;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setOtoCancelBtnLabel(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 75))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 6;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 4;
            } else {
                transaction.setOtoAuthorizeBtnLabel(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 2585))));
                detailStep += 12;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setOtoPopupIsShown(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", -25))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 13;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 15;
            } else {
                transaction.setMerchantType(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 23))));
                detailStep += 7;
                detailGuard = "";
            }
            if (detailStep != 0) {
                // The group id set here is read back by loadDynamicAttributes through
                // getTransactionGroupId. It must therefore be set before loadTransactionAttributes
                // runs.
                transaction.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 99))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 8;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 9;
            } else {
                transaction.setSubscriberLat(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 4))));
                detailStep += 8;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setSubscriberLong(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 62))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 14;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 4;
            } else {
                transaction.setSubscriberLocationAccuracy(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 81))));
                detailStep += 13;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setMerchantDisplayableType(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 4))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 7;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 8;
            } else {
                transaction.setMerchantPostalCode(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 825))));
                detailStep += 3;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setTransactionLatitude(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 73))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 5;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 9;
            } else {
                transaction.setTransactionLongitude(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 231))));
                detailStep += 8;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setPostalCodeLatitude(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 83))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 9;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 14;
            } else {
                transaction.setPostalCodeLongitude(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", -27))));
                detailStep += 8;
                detailGuard = "";
            }
            if (detailStep != 0) {
                transaction.setPostalCodeLocationAccuracy(cursor.getString(cursor.getColumnIndex(
                        XorStringDecoder.decryptString("", 39))));
                detailGuard = "";
                detailStep = 0;
            } else {
                detailStep += 4;
            }
            Cursor offNetworkValueCursor;
            TransactionListParseTask offNetworkTask;
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 10;
                offNetworkValueCursor = null;
                offNetworkTask = null;
            } else {
                offNetworkValueCursor = cursor;
                detailStep += 5;
                offNetworkTask = this;
                detailGuard = "";
            }
            Cursor offNetworkIndexCursor;
            String offNetworkKey;
            if (detailStep != 0) {
                offNetworkIndexCursor = offNetworkTask.cursor;
                offNetworkKey = "";
                detailStep = 0;
                offNetworkSeed = 117;
                detailGuard = "";
            } else {
                detailStep += 9;
                offNetworkIndexCursor = null;
                offNetworkKey = null;
            }
            if (Integer.parseInt(detailGuard) != 0) {
                detailStep += 12;
            } else {
                // The off-network column name is decoded with 117 + 109 = 226.
                offNetworkSeed += 109;
                offNetworkKey = XorStringDecoder.decryptString(offNetworkKey, offNetworkSeed);
                detailStep += 8;
            }
            String offNetworkRaw;
            if (detailStep != 0) {
                offNetworkRaw = offNetworkValueCursor.getString(offNetworkIndexCursor.getColumnIndex(offNetworkKey));
            } else {
                offNetworkRaw = null;
            }
            // Same rule as the disputable flag: only a non-empty value is parsed, and only "true"
            // in any case gives true.
            if (!TextUtils.isEmpty(offNetworkRaw)) {
                transaction.setIsOffNetwork(Boolean.parseBoolean(offNetworkRaw));
            }
            // Reads the card reference from the current row of the shared cursor, so it has to run
            // before the next moveToNext.
            this.applyCardInfo(transaction);
            if (Integer.parseInt("") != 0) {
                attributeStep = 9;
                accountGuard = "";
            } else {
                // Also reads the current row, for the secondary account id, before any other query
                // runs.
                this.loadSecondaryAccount(transaction);
            }
            if (attributeStep != 0) {
                // Uses the reference id read earlier in this pass as the key for the attribute
                // rows.
                this.loadTransactionAttributes(transaction, referenceId);
            } else {
                enrichmentGuard = accountGuard;
            }
            // enrichmentGuard only ever takes the value of accountGuard. Enrichment is loaded when
            // that value parses to zero.
            if (Integer.parseInt(enrichmentGuard) == 0) {
                this.loadEnrichmentData(transaction, referenceId);
            }
            // Rows are added in cursor order, after all four lookups have filled them.
            transactions.add(transaction);
        }
        return transactions;
    }

    @SuppressLint("Range")
    private void applyCardInfo(OndotTransaction transaction) {
        // valueCursor and indexCursor both alias this.cursor, which must still be on the row being
        // built.
        Cursor valueCursor = cursor;
        String cursorGuard = "";
        int initialGuard = Integer.parseInt("");
        String cardNumberMask = null;
        int seedBase;
        Cursor indexCursor;
        if (initialGuard != 0) {
            seedBase = 256;
            indexCursor = null;
        } else {
            indexCursor = cursor;
            seedBase = 533;
        }
        // Integer division gives the key for the card reference column: 533 / 159 = 3 on the zero
        // path, 256 / 159 = 1 otherwise.
        int cardRefSeed = seedBase / 159;
        int indexGuard = Integer.parseInt("");
        String resolverGuard = "";
        int cardRefCol;
        int step;
        String guard;
        if (indexGuard != 0) {
            guard = "";
            cardRefCol = 1;
            step = 5;
        } else {
            cardRefCol = indexCursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(cardRefSeed, ""));
            step = 15;
            guard = "";
        }
        int queryStep = 0;
        String cardRef;
        StringBuilder uriBuilder;
        if (step != 0) {
            // cardRef is used both in the query URI and as the model's card reference id.
            cardRef = valueCursor.getString(cardRefCol);
            uriBuilder = new StringBuilder();
            guard = "";
            step = 0;
        } else {
            step += 13;
            cardRef = null;
            uriBuilder = null;
        }
        String separator;
        if (Integer.parseInt(guard) != 0) {
            step += 4;
            separator = null;
        } else {
            // The URI is the CardsProvider prefix, then the separator, then the card reference.
            // StringBuilder appends a null card reference as the text "null".
            uriBuilder.append(CardsProvider.CONTENT_URI_PREFIX);
            step += 11;
            separator = "";
            guard = "";
        }
        if (step != 0) {
            uriBuilder.append(separator);
            uriBuilder.append(cardRef);
            guard = "";
            step = 0;
        } else {
            step += 13;
        }
        Uri uri;
        if (Integer.parseInt(guard) != 0) {
            step += 14;
            uri = null;
        } else {
            uri = Uri.parse(uriBuilder.toString());
            step += 14;
            guard = "";
        }
        int projectionStep;
        String[] projection;
        if (step != 0) {
            // Two-column projection for the card query.
            projection = new String[2];
            guard = "";
            projectionStep = 0;
        } else {
            projectionStep = step + 15;
            projection = null;
        }
        int firstIndex;
        int firstSeed;
        int firstFactor;
        if (Integer.parseInt(guard) != 0) {
            projectionStep += 9;
            firstIndex = 1;
            firstSeed = 0;
            firstFactor = 0;
        } else {
            projectionStep += 5;
            firstSeed = 19;
            firstFactor = 41;
            guard = "";
            firstIndex = 0;
        }
        String firstColumn;
        if (projectionStep != 0) {
            // The first card column name is decoded with 19 × 41 = 779.
            firstColumn = IntKeyXorDecoder.decryptStringWithKey(firstSeed * firstFactor, "");
            guard = "";
            projectionStep = 0;
        } else {
            projectionStep += 10;
            firstColumn = null;
        }
        if (Integer.parseInt(guard) != 0) {
            projectionStep += 7;
        } else {
            projection[firstIndex] = firstColumn;
            projectionStep += 4;
            guard = "";
        }
        int secondSeed;
        if (projectionStep != 0) {
            secondSeed = 25;
            guard = "";
            projectionStep = 0;
        } else {
            projectionStep += 11;
            secondSeed = 0;
        }
        String secondColumn;
        if (Integer.parseInt(guard) != 0) {
            projectionStep += 5;
            secondColumn = null;
        } else {
            // The second card column name is decoded with 25 × 25 = 625.
            secondColumn = IntKeyXorDecoder.decryptStringWithKey(secondSeed * secondSeed, "");
            projectionStep += 6;
            guard = "";
        }
        if (projectionStep != 0) {
            projection[1] = secondColumn;
            guard = "";
        } else {
            queryStep = projectionStep + 13;
            projection = null;
        }
        ContentResolver resolver;
        if (Integer.parseInt(guard) != 0) {
            queryStep += 11;
            resolver = null;
            resolverGuard = guard;
        } else {
            resolver = this.context.getContentResolver();
            queryStep += 5;
        }
        Cursor cardCursor;
        if (queryStep != 0) {
            // Queries the single card resource with no selection. The result may be null.
            cardCursor = resolver.query(uri, projection, null, null, null);
        } else {
            cardCursor = null;
            cursorGuard = resolverGuard;
        }
        if (Integer.parseInt(cursorGuard) != 0) {
            cardCursor = null;
        }
        // The default title is read through the application context and is kept when the query
        // returns null or no rows.
        String cardTitle = this.context.getApplicationContext().getString(R.string.app_default_group_id);
        // Each row overwrites both values, so with several rows only the last one counts. With no
        // rows the mask stays null.
        while (cardCursor != null && cardCursor.moveToNext()) {
            cardNumberMask = android.support.v4.media.a_2.a(70, "", cardCursor);
            cardTitle = android.support.v4.media.a_2.a(4, "", cardCursor);
        }
        // Closes the card cursor here because nothing else holds it.
        if (cardCursor != null && !cardCursor.isClosed()) {
            cardCursor.close();
        }
        // AssetStore.getTitle receives the mask, which may be null, and the title, which is either
        // a row value or the default.
        transaction.setCardType(AssetStore.getTitle(this.context, cardNumberMask, cardTitle));
        transaction.setCardReferenceId(cardRef);
    }

    // Fills up to two balance slots; returns the updated number of used slots.
    private int applyBalanceAttribute(OndotTransaction transaction,
                                       HashMap<String, Object> values, int totalAttrs,
                                       int attrId, int inputCount,
                                       String attrTypeName,
                                       DynamicAttribute attr) {
        // A match needs all of the following. The category code equals a decoded constant,
        // ignoring case. inputCount, which the caller fills with the detail display order, is not
        // negative. Fewer than two balance slots are used. The id map holds a non-null value under
        // the attribute id as text.
        if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(4, ""))
                .equalsIgnoreCase(attrTypeName)
                && inputCount >= 0 && totalAttrs < 2 && values.containsKey(String.valueOf(attrId))
                && values.get(String.valueOf(attrId)) != null) {
            // The value is looked up by String.valueOf(attrId), so attribute id 12 reads key "12".
            attr.setValue(values.get(String.valueOf(attrId)));
            // The first free slot wins: balance 1, then balance 2. If both are already set, the
            // attribute is dropped.
            if (transaction.getBalance1Attribute() == null) {
                transaction.setBalance1Attribute(attr);
            } else if (transaction.getBalance2Attribute() == null) {
                transaction.setBalance2Attribute(attr);
            }
            // The count rises on every match, even when no slot was free. Example: counts go 0 → 1
            // → 2, and a third match is refused by the totalAttrs < 2 test.
            totalAttrs++;
        }
        return totalAttrs;
    }

    /**
     * Assigns the attribute as the fee when its category code matches. The map key is
     * String.valueOf(totalAttrs), which the caller fills with the attribute id. attrId carries the
     * detail display order and must be non-negative. Only the first matching fee is kept.
     */
    private void applyFeeAttribute(OndotTransaction transaction,
                                    HashMap<String, Object> values, int totalAttrs,
                                    int attrId, String attrTypeName,
                                    DynamicAttribute attr) {
        if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-54, ""))
                .equalsIgnoreCase(attrTypeName) && attrId >= 0 && values.containsKey(String.valueOf(totalAttrs))
                && values.get(String.valueOf(totalAttrs)) != null) {
            attr.setValue(values.get(String.valueOf(totalAttrs)));
            if (transaction.getFeeAttribute() == null) {
                transaction.setFeeAttribute(attr);
            }
        }
    }

    /**
     * Same argument layout as applyFeeAttribute. The map value stored under the attribute id
     * becomes the attribute's value when the category code matches, the display order is
     * non-negative and that value is not null.
     */
    private void applySurchargeAttribute(OndotTransaction transaction,
                                          HashMap<String, Object> values, int totalAttrs,
                                          int attrId, String attrTypeName,
                                          DynamicAttribute attr) {
        if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(4, ""))
                .equalsIgnoreCase(attrTypeName) && attrId >= 0 && values.containsKey(String.valueOf(totalAttrs))
                && values.get(String.valueOf(totalAttrs)) != null) {
            attr.setValue(values.get(String.valueOf(totalAttrs)));
            if (transaction.getBalance1Attribute() == null) {
                transaction.setSurchargeAttribute(attr);
            }
        }
    }

    /**
     * Sets the off-network attribute with no display-order check. The map key is the attribute id
     * passed in totalAttrs, and a null transaction makes it a no-op.
     */
    private void applyOffNetworkAttribute(OndotTransaction transaction,
                                           HashMap<String, Object> values, int totalAttrs,
                                           String attrTypeName,
                                           DynamicAttribute attr) {
        if ((Integer.parseInt("") == 0 ? XorStringDecoder.decryptString("", 3) : "")
                .equalsIgnoreCase(attrTypeName) && values.containsKey(String.valueOf(totalAttrs))
                && values.get(String.valueOf(totalAttrs)) != null) {
            attr.setValue(values.get(String.valueOf(totalAttrs)));
            if (transaction != null) {
                transaction.setIsOffNetworkAttribute(attr);
            }
        }
    }

    /**
     * Same argument layout and key rule as applyFeeAttribute, here for the transaction amount
     * attribute.
     */
    private void applyTransactionAmountAttribute(OndotTransaction transaction,
                                                  HashMap<String, Object> values, int totalAttrs,
                                                  int attrId, String attrTypeName,
                                                  DynamicAttribute attr) {
        if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-19, ""))
                .equalsIgnoreCase(attrTypeName) && attrId >= 0 && values.containsKey(String.valueOf(totalAttrs))
                && values.get(String.valueOf(totalAttrs)) != null) {
            attr.setValue(values.get(String.valueOf(totalAttrs)));
            if (transaction.getBalance1Attribute() == null) {
                transaction.setTransactionAmountAttribute(attr);
            }
        }
    }

    /**
     * Runs the base class's post-execute step first, then notifies the listener. Nothing is
     * delivered when the listener is null or the task was cancelled. An exception of the caught
     * type ends the method silently.
     */
    public void deliverResult(List<OndotTransaction> transactions) {
        try {
            super.onPostExecute(transactions);
            if (this.listener != null && !this.isCancelled()) {
                this.listener.onTransactionsLoaded(transactions);
            }
        } catch (TransactionDetailDataParseTask$Exception exception) {
        }
    }

    /**
     * The Range lint check is suppressed for the same reason as in buildTransactions.
     */
    @SuppressLint("Range")
    private void loadDynamicAttributes(Context context, Cursor cursor,
                                        OndotTransaction transaction) {
        // Looks up the definitions for the transaction's group. The map is keyed by attribute id,
        // and each value is itself a map describing one attribute.
        Map dynamicAttrsContainer = AssetStore.getInstance()
                .getGroup(context, XorStringDecoder.decryptString("", 5),
                        transaction.getTransactionGroupId());
        // With no group or an empty group, nothing is applied and the attribute cursor is not
        // read.
        if (dynamicAttrsContainer != null && dynamicAttrsContainer.size() != 0) {
            ArrayList dynamicAttrsList = new ArrayList<>();
            HashMap<String, Object> dynamicAttrsIdMap = new HashMap<>();
            while (true) {
                // Reads every attribute row. The loop ends only when moveToNext reports no further
                // row.
                boolean hasRow = cursor.moveToNext();
                int putStep = 2;
                String keyName = null;
                if (!hasRow) {
                    break;
                }
                // The first value from o_2.h for the row becomes the key, and the second becomes
                // its value once the swap below runs.
                String keyValue = o_2.h("", 3, cursor);
                if (Integer.parseInt("") != 0) {
                    putStep = 11;
                } else {
                    String attributeValue = o_2.h("", 7, cursor);
                    keyName = keyValue;
                    keyValue = attributeValue;
                }
                if (putStep != 0) {
                    // Id-to-value map used by every apply helper. A repeated id overwrites the
                    // earlier value.
                    dynamicAttrsIdMap.put(keyName, keyValue);
                }
                // Only ids that have a definition in the group are collected. A repeated id adds
                // the same definition again.
                if (dynamicAttrsContainer.containsKey(keyName)) {
                    dynamicAttrsList.add((HashMap) dynamicAttrsContainer.get(keyName));
                }
            }
            // The cursor is closed here once all rows are read, so the caller must not reuse it.
            if (!cursor.isClosed()) {
                cursor.close();
            }
            int nextBalanceCount = 1;
            // Definitions are sorted by one decoded key, with the comparator's flag set to true.
            // This order decides which matching balance attribute lands in slot 1 and which in
            // slot 2.
            Collections.sort(dynamicAttrsList,
                    new MapValueComparator(XorStringDecoder.decryptString("", 1519), true));
            // Number of balance slots filled so far. It is carried from one definition to the next
            // through nextBalanceCount.
            int balanceCount = 0;
            for (HashMap valueMap : (ArrayList<HashMap>) dynamicAttrsList) {
                // Null definitions are skipped without touching the counters.
                if (valueMap != null) {
                    Object attributeIdObj = valueMap.get(XorStringDecoder.decryptString("", 42));
                    int attributeGuard = Integer.parseInt("");
                    String fallbackGuard = "";
                    String guard;
                    int step;
                    int attributeId;
                    if (attributeGuard != 0) {
                        attributeId = 1;
                        step = 7;
                        guard = "";
                    } else {
                        // Unboxing into int requires an Integer under this key. A missing value
                        // throws NullPointerException and a value of another type throws
                        // ClassCastException.
                        attributeId = (Integer) attributeIdObj;
                        step = 2;
                        guard = "";
                    }
                    Object detailOrderObj;
                    if (step != 0) {
                        detailOrderObj = valueMap.get(XorStringDecoder.decryptString("", 5));
                        step = 0;
                        guard = "";
                    } else {
                        step += 8;
                        detailOrderObj = null;
                    }
                    int detailDisplayOrder;
                    if (Integer.parseInt(guard) != 0) {
                        step += 4;
                        detailDisplayOrder = 1;
                    } else {
                        // The detail display order must also be an Integer. It is later passed to
                        // the apply helpers as the value checked for being non-negative.
                        detailDisplayOrder = (Integer) detailOrderObj;
                        step += 9;
                        guard = "";
                    }
                    Object categoryCodeObj;
                    if (step != 0) {
                        categoryCodeObj = valueMap.get(XorStringDecoder.decryptString("", -14));
                        step = 0;
                        guard = "";
                    } else {
                        step += 12;
                        categoryCodeObj = null;
                    }
                    DynamicAttribute dynamicAttr;
                    String dynamicAttrCatCode;
                    if (Integer.parseInt(guard) != 0) {
                        step += 9;
                        dynamicAttr = null;
                        dynamicAttrCatCode = null;
                    } else {
                        dynamicAttrCatCode = (String) categoryCodeObj;
                        dynamicAttr = new DynamicAttribute();
                        step += 11;
                        guard = "";
                    }
                    if (step != 0) {
                        // Each with* call's result is reassigned, so the builder chain keeps
                        // working from whatever object each call returns.
                        dynamicAttr = dynamicAttr.withDynamicAttrId(attributeId);
                        step = 0;
                        guard = "";
                    } else {
                        step += 7;
                    }
                    Object attrValue;
                    if (Integer.parseInt(guard) != 0) {
                        step += 12;
                        attrValue = null;
                    } else {
                        attrValue = valueMap.get(XorStringDecoder.decryptString("", 5));
                        step += 14;
                        guard = "";
                    }
                    if (step != 0) {
                        dynamicAttr = dynamicAttr.withDescription((String) attrValue);
                        attrValue = valueMap.get(XorStringDecoder.decryptString("", 25));
                        step = 0;
                        guard = "";
                    } else {
                        step += 11;
                    }
                    if (Integer.parseInt(guard) != 0) {
                        step += 14;
                    } else {
                        dynamicAttr = dynamicAttr.withGroupId((String) attrValue);
                        attrValue = valueMap.get(XorStringDecoder.decryptString("", 120));
                        step += 12;
                        guard = "";
                    }
                    if (step != 0) {
                        dynamicAttr = dynamicAttr.withListDisplayOrder((Integer) attrValue);
                        attrValue = valueMap.get(XorStringDecoder.decryptString("", 561));
                        step = 0;
                        guard = "";
                    } else {
                        step += 13;
                    }
                    if (Integer.parseInt(guard) != 0) {
                        step += 13;
                    } else {
                        // The nullable flag must be a Boolean, and the category code from the
                        // definition is attached here.
                        dynamicAttr = dynamicAttr.withNullable((Boolean) attrValue).withCategoryCode(dynamicAttrCatCode);
                        step += 2;
                        guard = "";
                    }
                    Object typeObj;
                    if (step != 0) {
                        typeObj = valueMap.get(XorStringDecoder.decryptString("", 715));
                        step = 0;
                        guard = "";
                    } else {
                        step += 4;
                        typeObj = null;
                    }
                    int detailOrder;
                    if (Integer.parseInt(guard) != 0) {
                        step += 6;
                        detailOrder = 1;
                    } else {
                        dynamicAttr = dynamicAttr.withType((String) typeObj);
                        step += 15;
                        guard = "";
                        // detailOrder takes the display order read earlier, so the same number is
                        // set on the attribute and passed to the helpers.
                        detailOrder = detailDisplayOrder;
                    }
                    Object flagObj;
                    if (step != 0) {
                        dynamicAttr = dynamicAttr.withDetailDisplayOrder(detailOrder);
                        flagObj = valueMap.get(XorStringDecoder.decryptString("", 287));
                        step = 0;
                        guard = "";
                    } else {
                        step += 12;
                        flagObj = null;
                    }
                    if (Integer.parseInt(guard) != 0) {
                        step += 15;
                    } else {
                        dynamicAttr = dynamicAttr.withEditable((Boolean) flagObj);
                        flagObj = valueMap.get(XorStringDecoder.decryptString("", -22));
                        step += 10;
                        guard = "";
                    }
                    DynamicAttribute labelledAttr;
                    if (step != 0) {
                        // This labelled attribute is the one object given to every apply helper
                        // for this definition.
                        labelledAttr = dynamicAttr.withDisplayLabel((String) flagObj);
                        guard = "";
                        step = 0;
                    } else {
                        step += 11;
                        labelledAttr = null;
                    }
                    if (Integer.parseInt(guard) != 0) {
                        step += 4;
                        fallbackGuard = guard;
                    } else {
                        // Arguments: current slot count, attribute id as map key, display order as
                        // the value checked for being non-negative, and category code. The
                        // returned count is held in nextBalanceCount.
                        nextBalanceCount = this.applyBalanceAttribute(transaction, dynamicAttrsIdMap, balanceCount,
                                attributeId, detailDisplayOrder, dynamicAttrCatCode, labelledAttr);
                        step += 3;
                    }
                    if (step != 0) {
                        // The fee, surcharge and amount helpers take the attribute id in their
                        // totalAttrs slot and the display order in their attrId slot, so the map
                        // is still looked up by attribute id.
                        this.applyFeeAttribute(transaction, dynamicAttrsIdMap, attributeId, detailDisplayOrder,
                                dynamicAttrCatCode, labelledAttr);
                        fallbackGuard = "";
                    } else {
                        nextBalanceCount = 1;
                    }
                    if (Integer.parseInt(fallbackGuard) == 0) {
                        this.applySurchargeAttribute(transaction, dynamicAttrsIdMap, attributeId, detailDisplayOrder,
                                dynamicAttrCatCode, labelledAttr);
                    }
                    this.applyTransactionAmountAttribute(transaction, dynamicAttrsIdMap, attributeId,
                            detailDisplayOrder, dynamicAttrCatCode, labelledAttr);
                    // The off-network helper takes the attribute id as its key and has no
                    // display-order argument.
                    this.applyOffNetworkAttribute(transaction, dynamicAttrsIdMap, attributeId,
                            dynamicAttrCatCode, labelledAttr);
                    // Example: when the first definition fills balance 1, the helper returns 1 and
                    // balanceCount becomes 1. The next matching definition then fills balance 2
                    // and moves it to 2.
                    balanceCount = nextBalanceCount;
                    nextBalanceCount = 1;
                }
            }
            return;
        }
    }

    /**
     * Lint's Range check is suppressed because column indexes below go straight to getString.
     */
    @SuppressLint("Range")
    private void loadSecondaryAccount(OndotTransaction transaction) {
        String fallbackGuard = "";
        String messageGuard = "";
        // logStep, tagSeed, messageSeed and messageKey are used only in the catch block, to build
        // the log tag and message.
        int logStep = 15;
        int tagSeed = 9;
        int messageSeed = 0;
        String messageKey = null;
        try {
            Cursor valueCursor = cursor;
            Cursor indexCursor;
            String accountKey;
            int accountStep;
            if (Integer.parseInt("") != 0) {
                indexCursor = null;
                accountKey = null;
                accountStep = 5;
            } else {
                indexCursor = cursor;
                accountKey = "";
                accountStep = 14;
            }
            // The secondary account id column is decoded with seed 1575 when accountStep is
            // non-zero, which it is on both branches (14 or 5).
            String secAccountId = valueCursor.getString(indexCursor.getColumnIndex(
                    XorStringDecoder.decryptString(accountKey, accountStep != 0 ? 1575 : 1)));
            // With no secondary account id on this row, no query runs and the secondary fields
            // keep their defaults.
            if (secAccountId != null) {
                StringBuilder accountUriBuilder = new StringBuilder();
                String guard;
                String separator;
                int step;
                if (Integer.parseInt("") != 0) {
                    guard = "";
                    separator = null;
                    step = 7;
                } else {
                    // The URI is the AccountProvider prefix, then the separator, then the
                    // secondary account id.
                    accountUriBuilder.append(AccountProvider.CONTENT_URI_PREFIX);
                    separator = "";
                    guard = "";
                    step = 9;
                }
                if (step != 0) {
                    accountUriBuilder.append(separator);
                    accountUriBuilder.append(secAccountId);
                    guard = "";
                    step = 0;
                } else {
                    step += 10;
                }
                Uri uri;
                if (Integer.parseInt(guard) != 0) {
                    step += 15;
                    uri = null;
                } else {
                    uri = Uri.parse(accountUriBuilder.toString());
                    step += 13;
                    guard = "";
                }
                int projectionStep;
                String[] accountProjection;
                if (step != 0) {
                    accountProjection = new String[2];
                    guard = "";
                    projectionStep = 0;
                } else {
                    projectionStep = step + 7;
                    accountProjection = null;
                }
                int firstDividend;
                String firstColumn;
                int firstIndex;
                if (Integer.parseInt(guard) != 0) {
                    projectionStep += 6;
                    firstDividend = 256;
                    firstColumn = null;
                    firstIndex = 1;
                } else {
                    projectionStep += 2;
                    guard = "";
                    firstIndex = 0;
                    firstColumn = "";
                    firstDividend = 497;
                }
                int columnStep;
                if (projectionStep != 0) {
                    // The first account column name is decoded with 497 / 82 = 6 by integer
                    // division.
                    firstColumn = XorStringDecoder.decryptString(firstColumn, firstDividend / 82);
                    guard = "";
                    columnStep = 0;
                } else {
                    columnStep = projectionStep + 9;
                }
                if (Integer.parseInt(guard) != 0) {
                    columnStep += 5;
                } else {
                    accountProjection[firstIndex] = firstColumn;
                    columnStep += 12;
                    guard = "";
                }
                String secondColumn;
                int secondSeed;
                if (columnStep != 0) {
                    secondColumn = "";
                    secondSeed = 39;
                    guard = "";
                    columnStep = 0;
                } else {
                    columnStep += 13;
                    secondSeed = 0;
                    secondColumn = null;
                }
                if (Integer.parseInt(guard) != 0) {
                    columnStep += 12;
                } else {
                    // The second account column name is decoded with 39 × 5 = 195.
                    secondColumn = XorStringDecoder.decryptString(secondColumn, secondSeed * 5);
                    columnStep += 13;
                    guard = "";
                }
                int queryStep;
                if (columnStep != 0) {
                    accountProjection[1] = secondColumn;
                    guard = "";
                    queryStep = 0;
                } else {
                    queryStep = columnStep + 14;
                    accountProjection = null;
                }
                ContentResolver accountResolver;
                if (Integer.parseInt(guard) != 0) {
                    queryStep += 8;
                    accountResolver = null;
                } else {
                    accountResolver = this.context.getContentResolver();
                    queryStep += 13;
                }
                Cursor accountCursor;
                if (queryStep != 0) {
                    // Queries the account resource with the two-column projection and no
                    // selection. The result may be null.
                    accountCursor = accountResolver.query(uri, accountProjection, null, null, null);
                } else {
                    accountCursor = null;
                }
                String accountType = null;
                String accountNumberMask = null;
                // Each row overwrites both values, so the last row wins. With no rows or a null
                // cursor, both stay null and are still written to the model.
                while (accountCursor != null && accountCursor.moveToNext()) {
                    accountType = accountCursor.getString(accountCursor.getColumnIndex(
                            XorStringDecoder.decryptString("", 4)));
                    accountNumberMask = accountCursor.getString(accountCursor.getColumnIndex(
                            XorStringDecoder.decryptString("", 4)));
                }
                // Closes the account cursor here because it is opened and used only inside this
                // method.
                if (accountCursor != null && !accountCursor.isClosed()) {
                    accountCursor.close();
                }
                transaction.setSecAccountType(accountType);
                transaction.setSecAccountNumberMask(accountNumberMask);
            }
        } catch (Exception ex) {
            // Any exception in the lookup is logged at error level and not rethrown. Fields
            // already set on the transaction stay as they are.
            AppLogger logger = new AppLogger();
            String catchGuard;
            int tagFactor;
            String logTag;
            if (Integer.parseInt("") != 0) {
                catchGuard = "";
                logStep = 14;
                tagSeed = 0;
                tagFactor = 0;
                logTag = null;
            } else {
                logTag = "";
                tagFactor = 55;
                catchGuard = "";
            }
            if (logStep != 0) {
                // The log tag is decoded with 9 × 55 = 495 on the zero path.
                logTag = XorStringDecoder.decryptString(logTag, tagSeed * tagFactor);
                catchGuard = "";
                logStep = 0;
            } else {
                logStep += 6;
            }
            StringBuilder messageBuilder;
            if (Integer.parseInt(catchGuard) != 0) {
                logStep += 12;
                messageBuilder = null;
                fallbackGuard = catchGuard;
            } else {
                messageBuilder = new StringBuilder();
                logStep += 3;
            }
            int messageOffset;
            if (logStep != 0) {
                messageKey = "";
                messageSeed = 98;
                messageOffset = -33;
            } else {
                messageGuard = fallbackGuard;
                messageOffset = 0;
            }
            // The message is a decoded prefix, with key 98 + (−33) = 65, followed by the
            // exception's message. StringBuilder writes a null message as "null".
            logger.logError(logTag, messageBuilder.append(Integer.parseInt(messageGuard) == 0
                    ? XorStringDecoder.decryptString(messageKey, messageSeed + messageOffset)
                    : messageKey).append(ex.getMessage()).toString(), ex);
        }
    }

    /**
     * Turns a column string into epoch-style long values for the date setters.
     */
    private long parseTimestamp(String timestampStr) {
        try {
            if (timestampStr != null) {
                // Long.parseLong accepts an optional sign and decimal digits only, so "1700" gives
                // 1700.
                return Long.parseLong(timestampStr);
            }
            // A null input is replaced by a decoded default string, with key 30, before parsing.
            return Long.parseLong(IntKeyXorDecoder.decryptStringWithKey(30, ""));
        } catch (TransactionDetailDataParseTask$Exception e) {
            // When the caught exception type is raised, the date becomes 0.
            return 0L;
        }
    }

    public TransactionListParseTask(Context context, Cursor cursor,
                                     List<String> filterValues,
                                     TransactionListListener listener,
                                     boolean includeUnmatched) {
        // References are stored as given. The filter list is not copied here, so changes the
        // caller makes to it before the task runs are seen by buildTransactions.
        this.context = context;
        this.cursor = cursor;
        this.filterValues = filterValues;
        this.listener = listener;
        this.includeUnmatched = includeUnmatched;
    }

    /**
     * The Range lint check is suppressed because the enrichment cursor's columns are read without
     * index checks.
     */
    @SuppressLint("Range")
    private void loadEnrichmentData(OndotTransaction transaction,
                                     String refId) {
        StringBuilder uriBuilder = new StringBuilder();
        int keyDividend;
        String guard;
        int keyDivisor;
        int step;
        String selectionKey;
        if (Integer.parseInt("") != 0) {
            keyDividend = 256;
            guard = "";
            keyDivisor = 256;
            step = 12;
            selectionKey = null;
        } else {
            keyDivisor = 158;
            step = 9;
            guard = "";
            selectionKey = "";
            keyDividend = 966;
        }
        if (step != 0) {
            // The selection key is decoded with 966 / 158 = 6 by integer division.
            selectionKey = XorStringDecoder.decryptString(selectionKey, keyDividend / keyDivisor);
            guard = "";
            step = 0;
        } else {
            step += 5;
        }
        int selectionStep;
        if (Integer.parseInt(guard) != 0) {
            selectionStep = step + 9;
        } else {
            // c_2.d receives the builder, the decoded key and refId. Its int result gates the next
            // step, and the builder's text becomes the selection.
            selectionStep = c_2.d(uriBuilder, selectionKey, refId, step, 2);
            guard = "";
        }
        String selection;
        if (selectionStep != 0) {
            selection = uriBuilder.toString();
            // A new builder is started for the URI, so the selection text is not mixed into it.
            uriBuilder = new StringBuilder();
            guard = "";
            selectionStep = 0;
        } else {
            selectionStep += 5;
            selection = null;
        }
        String separator;
        if (Integer.parseInt(guard) != 0) {
            selectionStep += 13;
            separator = null;
        } else {
            // The URI is only the EnrichmentDataProvider prefix and the separator. The reference
            // id reaches the query solely through the selection.
            uriBuilder.append(EnrichmentDataProvider.CONTENT_URI_PREFIX);
            selectionStep += 6;
            separator = "";
            guard = "";
        }
        String uriStr;
        if (selectionStep != 0) {
            uriStr = uriBuilder.append(separator).toString();
            guard = "";
        } else {
            uriStr = null;
        }
        TransactionListParseTask task;
        Uri uri;
        if (Integer.parseInt(guard) != 0) {
            task = null;
            uri = null;
        } else {
            uri = Uri.parse(uriStr);
            task = this;
        }
        // Uses the static projection, which may be null and then selects all columns, together
        // with the selection built above and no selection arguments.
        Cursor enrichmentCursor = task.context.getContentResolver()
                .query(uri, enrichmentProjection, selection, null, null);
        // Each row replaces the enrichment set on the transaction. The last row decides the
        // result, even when its parse failed and it set null.
        while (enrichmentCursor != null && enrichmentCursor.moveToNext()) {
            String json = o_2.h("", 100, enrichmentCursor);
            EnrichmentData enrichmentData;
            if (json != null) {
                try {
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    // The raw value goes through OnDotAppUtils.unwrapValue and toString before
                    // Gson maps it onto EnrichmentData.
                    String parsedJson = Integer.parseInt("") != 0
                            ? null : OnDotAppUtils.unwrapValue(json).toString();
                    enrichmentData = (EnrichmentData) parser.fromJson(parsedJson, EnrichmentData.class);
                } catch (Exception ex) {
                    AppLogger logger = new AppLogger();
                    int logStep;
                    String logGuard;
                    StringBuilder messageBuilder;
                    String logTag;
                    if (Integer.parseInt("") != 0) {
                        logStep = 14;
                        logGuard = "";
                        messageBuilder = null;
                        logTag = null;
                    } else {
                        messageBuilder = new StringBuilder();
                        logGuard = "";
                        logStep = 11;
                        logTag = "";
                    }
                    String messagePrefix;
                    int prefixOffset;
                    int prefixSeed;
                    if (logStep != 0) {
                        messagePrefix = "";
                        prefixOffset = 37;
                        prefixSeed = 55;
                        logGuard = "";
                    } else {
                        messagePrefix = null;
                        prefixSeed = 0;
                        prefixOffset = 0;
                    }
                    if (Integer.parseInt(logGuard) == 0) {
                        messagePrefix = XorStringDecoder.decryptString(messagePrefix, prefixSeed + prefixOffset);
                    }
                    logger.logInfo(logTag, messageBuilder.append(messagePrefix).append(ex.getMessage()).toString());
                    enrichmentData = null;
                }
            } else {
                // A null value from the row clears the enrichment as well.
                enrichmentData = null;
            }
            transaction.setEnrichmentData(enrichmentData);
        }
        // Closes the enrichment cursor here because it is opened and used only inside this method.
        if (enrichmentCursor != null && !enrichmentCursor.isClosed()) {
            enrichmentCursor.close();
        }
    }

    @Override
    @SuppressLint("Range")
    public Object doInBackground(Object[] objectArray) {
        try {
            // Casting to Void[] requires the array passed in to really be a Void[] at runtime; any
            // other array type throws ClassCastException.
            return this.buildTransactions((Void[]) objectArray);
        } catch (TransactionDetailDataParseTask$Exception exception) {
            // When the caught exception type escapes buildTransactions, null is returned, and the
            // listener is later handed null.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object object) {
        try {
            // The cast is unchecked, so a null result from doInBackground is passed on as a null
            // list.
            this.deliverResult((List<OndotTransaction>) object);
        } catch (TransactionDetailDataParseTask$Exception exception) {
        }
    }

    /**
     * Callback for the finished list. It is called only when the listener is set and the task was
     * not cancelled.
     */
    public static interface TransactionListListener {
        public void onTransactionsLoaded(List<OndotTransaction> transactions);
    }
}
