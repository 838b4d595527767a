/*
 * Saves a server response that lists subscribers into the subscriber content provider.
 * runOperation passes the first Context to saveSubscribers and then returns the base
 * DatabaseOperation.runOperation result; doInBackground casts its arguments to Context[] and calls
 * runOperation. saveSubscribers reads the responseData set by the constructor and stops unless a
 * nested result code parses to exactly 0. It then walks a list of subscriber maps and fills one
 * reused ContentValues per entry with copied fields, some of them encrypted through
 * CryptoUtils.encryptWithKeyStore, plus a timestamp, and inserts each row. Along the way it can
 * also update the migration state in MCSUserModel and a flag kept by ResponseParser.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.activity.p_2;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.api.response.ResponseParser;
import com.beltera.mcs.utils.CryptoUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubscriberListOperation extends DatabaseOperation {

    /**
     * Only parameters[0] is used, so at least one Context must be passed. Rows are saved before
     * the base runOperation runs, and a SubscriberListOperation$IOException turns the whole call's
     * result into null instead of the base result.
     */
    @Override
    public String runOperation(Context... parameters) {

        try {
            saveSubscribers(parameters[0]);
            return super.runOperation(parameters);
        } catch (SubscriberListOperation$IOException e) {
            return null;
        }
    }

    /**
     * Needs a Context that can reach a ContentResolver and the keystore used by CryptoUtils. It
     * writes nothing when responseData is null, and it returns early, inserting nothing, when the
     * result code is anything other than 0.
     */
    @SuppressWarnings("unchecked")
    public void saveSubscribers(Context context) {

        // A single ContentValues instance serves every subscriber row and is cleared at the top of
        // each loop pass.
        ContentValues values = new ContentValues();
        Map<String, Object> responseData = this.responseData;

        if (responseData != null) {

            int guard = Integer.parseInt("");
            int listKeyDividend = 256;
            int step = 0;
            int resultKeyDividend;
            int resultKeyDivisor;
            String resultKeySeed;
            if (guard != 0) {
                resultKeyDividend = 256;
                resultKeyDivisor = 0;
                resultKeySeed = null;
            } else {
                resultKeySeed = "";
                resultKeyDividend = 408;
                resultKeyDivisor = 74;
            }

            //check the result of operation
            int resultCode;
            // The result code is read only when the top-level map holds the decoded result key;
            // otherwise it defaults to -1, which makes the method return below. With the
            // else-branch values the key index is 408 / 74, which integer division truncates to 5.
            if (responseData.containsKey(XorStringDecoder.decryptString(resultKeySeed, resultKeyDividend / resultKeyDivisor))) {
                Map<String, Object> data = this.responseData;
                String guardText;
                int keyBase;
                int keyOffset;
                String resultKey;
                int count;
                if (Integer.parseInt("") != 0) {
                    guardText = "";
                    keyBase = 0;
                    keyOffset = 0;
                    resultKey = null;
                    count = 5;
                } else {
                    resultKey = "";
                    keyBase = -8;
                    count = 10;
                    guardText = "";
                    keyOffset = 9;
                }
                if (count != 0) {
                    // The nested key index is keyBase - keyOffset, here -8 - 9 = -17.
                    resultKey = XorStringDecoder.decryptString(resultKey, keyBase - keyOffset);
                    guardText = "";
                } else {
                    step = count + 6;
                }
                int nextStep;
                Map resultMap;
                if (Integer.parseInt(guardText) != 0) {
                    nextStep = step + 6;
                    resultMap = null;
                } else {
                    resultMap = (Map) data.get(resultKey);
                    nextStep = step + 15;
                }
                Object codeValue;
                SubscriberListOperation operation;
                if (nextStep != 0) {
                    codeValue = resultMap.get(XorStringDecoder.decryptString("", 38));
                    operation = this;
                } else {
                    codeValue = null;
                    operation = null;
                }
                // The code value is turned into text and parsed by parseIntOrNegative, so a
                // non-numeric code becomes -1 and ends processing rather than throwing.
                resultCode = operation.parseIntOrNegative(codeValue.toString());
            } else {
                resultCode = -1;
            }
            // Only a code of exactly 0 continues. For example, "1", or "abc" parsed to -1, leaves
            // the provider untouched.
            if (resultCode != 0) {
                return;
            }

            Map<String, Object> listData = this.responseData;
            String listKeySeed;
            int keyCount;
            int listKeyDivisor;
            if (Integer.parseInt("") != 0) {
                listKeySeed = null;
                keyCount = 9;
                listKeyDivisor = 256;
            } else {
                listKeyDivisor = 141;
                keyCount = 14;
                listKeySeed = "";
                listKeyDividend = 832;
            }

            // The list key index is 832 / 141, truncated to 5. isEmpty is called on the list
            // directly, so the response must carry that list.
            List subscribers = (List) listData.get(keyCount != 0 ? XorStringDecoder.decryptString(listKeySeed, listKeyDividend / listKeyDivisor) : listKeySeed);

            if (!subscribers.isEmpty()) {

                for (Object entry : subscribers) {
                    // Clearing here stops columns set for the previous subscriber from carrying
                    // into this row when this entry lacks those fields.
                    values.clear();

                    Map subscriber;
                    if (Integer.parseInt("") != 0) {
                        subscriber = null;
                    } else {
                        subscriber = (Map) entry;
                    }

                    // A null entry ends the whole method, so later entries are not saved, while
                    // rows already inserted stay in the provider.
                    if (subscriber == null) {

                        return;
                    }

                    String formatted;
                    // The top-level field is formatted by p_2.f and put only when that gives
                    // non-empty text; a missing field leaves the column out of the row.
                    if (subscriber.get(XorStringDecoder.decryptString("", 179)) != null) {
                        formatted = p_2.f("", 5, subscriber);
                    } else {
                        formatted = "";
                    }

                    if (formatted.length() > 0) {
                        values.put(XorStringDecoder.decryptString("", 185), formatted);
                    }

                    // Fields of this nested map are copied column by column. Each p_2.l call
                    // receives the source map, the shared ContentValues and a decoded column key,
                    // and is made only when its source value is non-null.
                    if (subscriber.containsKey(XorStringDecoder.decryptString("", 1159)) && subscriber.get(XorStringDecoder.decryptString("", 12)) != null) {

                        Map detail = (Map) subscriber.get(XorStringDecoder.decryptString("", 4));

                        if (detail.get(XorStringDecoder.decryptString("", 37)) != null) {
                            p_2.l("", -106, detail, values, XorStringDecoder.decryptString("", -89));
                        }

                        if (detail.get(XorStringDecoder.decryptString("", 4)) != null) {
                            // This value is stored encrypted through
                            // CryptoUtils.encryptWithKeyStore with the caller's context, not as
                            // plain text.
                            values.put(XorStringDecoder.decryptString("", 76), CryptoUtils.encryptWithKeyStore(detail.get(XorStringDecoder.decryptString("", -13)).toString(), context));
                        }

                        // This column is always put: it holds encrypted text when its source field
                        // is non-null and an empty string otherwise.
                        String encryptedValue = detail.get(XorStringDecoder.decryptString("", 5)) != null ? CryptoUtils.encryptWithKeyStore(detail.get(XorStringDecoder.decryptString("", 385)).toString(), context) : "";

                        values.put(XorStringDecoder.decryptString("", 765), encryptedValue);

                        if (detail.containsKey(XorStringDecoder.decryptString("", 11)) && detail.get(XorStringDecoder.decryptString("", 41)) != null) {

                            Object migrationValue = detail.get(XorStringDecoder.decryptString("", 97));
                            int migrationState;
                            if (Integer.parseInt("") != 0) {
                                migrationState = 1;
                            } else {
                                migrationState = parseIntOrNegative(migrationValue.toString());
                            }

                            // Only a parsed value of 1 is pushed to the shared MCSUserModel. Any
                            // other number, or text that parseIntOrNegative turns into -1, leaves
                            // the stored migration state unchanged.
                            if (migrationState == 1) {

                                MCSUserModel.getSharedInstance(context).setProcessorMigrationState(migrationState);

                            }

                        }

                        if (detail.get(XorStringDecoder.decryptString("", 5)) != null) {
                            p_2.l("", 189, detail, values, XorStringDecoder.decryptString("", 5));
                        }

                        if (detail.get(XorStringDecoder.decryptString("", -62)) != null) {
                            p_2.l("", 114, detail, values, XorStringDecoder.decryptString("", 299));
                        }

                        if (detail.get(XorStringDecoder.decryptString("", 6)) != null) {
                            p_2.l("", 5, detail, values, XorStringDecoder.decryptString("", 6));
                        }

                        if (detail.containsKey(XorStringDecoder.decryptString("", 1161)) && detail.get(XorStringDecoder.decryptString("", 935)) != null) {
                            // The value is cast to Boolean and unboxed, so the response must carry
                            // a real boolean here; a string such as "true" would fail the cast.
                            ResponseParser.saveSubscriberFlag(((Boolean) detail.get(XorStringDecoder.decryptString("", 4))).booleanValue());
                        }

                    }

                    if (subscriber.containsKey(XorStringDecoder.decryptString("", 18)) && subscriber.get(XorStringDecoder.decryptString("", 775)) != null) {
                        Map nestedGroup = (Map) subscriber.get(XorStringDecoder.decryptString("", -33));

                        if (nestedGroup.get(XorStringDecoder.decryptString("", 70)) != null) {
                            // When the source field is present it is stored encrypted; otherwise
                            // an empty string is put, so this nested map always adds a column.
                            values.put(XorStringDecoder.decryptString("", 455), CryptoUtils.encryptWithKeyStore(nestedGroup.get(XorStringDecoder.decryptString("", 59)).toString(), context));
                        } else {
                            values.put(XorStringDecoder.decryptString("", 15), "");
                        }

                        if (nestedGroup.get(XorStringDecoder.decryptString("", 6)) != null) {
                            p_2.l("", 90, nestedGroup, values, XorStringDecoder.decryptString("", 4));
                        }

                    }

                    if (subscriber.containsKey(XorStringDecoder.decryptString("", 205)) && subscriber.get(XorStringDecoder.decryptString("", 615)) != null) {
                        // This nested map contributes only plain copies through p_2.l, with no
                        // encryption.
                        Map nestedSection = (Map) subscriber.get(XorStringDecoder.decryptString("", 1045));

                        if (nestedSection.get(XorStringDecoder.decryptString("", 67)) != null) {
                            p_2.l("", 5, nestedSection, values, XorStringDecoder.decryptString("", 35));
                        }

                        if (nestedSection.get(XorStringDecoder.decryptString("", 5)) != null) {
                            p_2.l("", 69, nestedSection, values, XorStringDecoder.decryptString("", 153));
                        }

                        if (nestedSection.get(XorStringDecoder.decryptString("", 89)) != null) {
                            p_2.l("", 17, nestedSection, values, XorStringDecoder.decryptString("", 107));
                        }

                        if (nestedSection.get(XorStringDecoder.decryptString("", 805)) != null) {
                            p_2.l("", 2475, nestedSection, values, XorStringDecoder.decryptString("", 30));
                        }

                    }

                    if (subscriber.containsKey(XorStringDecoder.decryptString("", 6)) && subscriber.get(XorStringDecoder.decryptString("", 525)) != null) {
                        Map nestedEntry = (Map) subscriber.get(XorStringDecoder.decryptString("", 69));

                        if (nestedEntry.get(XorStringDecoder.decryptString("", 5)) != null) {
                            p_2.l("", 62, nestedEntry, values, XorStringDecoder.decryptString("", 78));
                        }

                        if (nestedEntry.get(XorStringDecoder.decryptString("", 172)) != null) {
                            p_2.l("", 5, nestedEntry, values, XorStringDecoder.decryptString("", 405));
                        }

                    }

                    // Each row gets the current time in epoch milliseconds, taken per subscriber
                    // rather than once per response.
                    values.put(XorStringDecoder.decryptString("", 4), Long.valueOf(new Date().getTime()));
                    ContentResolver resolver;
                    Uri uri;
                    if (Integer.parseInt("") != 0) {
                        resolver = null;
                        uri = null;
                    } else {
                        resolver = context.getContentResolver();
                        uri = SubscriberProvider.CONTENT_URI;
                    }
                    // Each subscriber is inserted by its own provider call, so rows written before
                    // a later failure remain in the provider.
                    resolver.insert(uri, values);

                }

            }
        }
    }

    /**
     * Stores the request id, parsed response map and callback in the fields that DatabaseOperation
     * uses. responseData may be null, in which case saveSubscribers writes nothing.
     */
    public SubscriberListOperation(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        this.responseData = responseData;
        this.connector = connector;
        this.requestId = requestId;
    }

    /**
     * Converts a code to an int and maps any parse failure to -1. For example, "0" gives 0, "07"
     * gives 7 and "ok" gives -1.
     */
    private Integer parseIntOrNegative(String toParse) {

        try {
            return Integer.parseInt(toParse);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The cast needs the argument array itself to be a Context[]; a plain Object[] that holds
     * contexts would fail the cast.
     */
    @Override
    public Object doInBackground(Object[] objects) {
        try {
            return runOperation((Context[]) objects);
        } catch (SubscriberListOperation$IOException e) {
            return null;
        }
    }
}
