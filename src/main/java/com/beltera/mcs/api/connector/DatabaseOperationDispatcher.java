/*
 * Starts local database tasks on behalf of connectors. dispatch compares the action string, in a
 * fixed order, against one decoded name per task. The first match builds that task with the
 * action, the response map and the caller's callback (some tasks also get the request params) and
 * starts it with the Context as its only execute argument. Results reach the caller only through
 * the callback: dispatch always returns null, and an action that matches nothing starts no task
 * and never calls the callback. store starts an enrichment task that has no callback at all.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.database.operation.AccountSyncTask;
import com.beltera.mcs.database.operation.AssetListOperation;
import com.beltera.mcs.database.operation.AverageAmountsTask;
import com.beltera.mcs.database.operation.CardSyncOperation;
import com.beltera.mcs.database.operation.CountRecordsTask;
import com.beltera.mcs.database.operation.CustomerInfoListOperation;
import com.beltera.mcs.database.operation.EnrichmentDataOperation;
import com.beltera.mcs.database.operation.FetchItemsTask;
import com.beltera.mcs.database.operation.LoadRowsTask;
import com.beltera.mcs.database.operation.MergeRecordsTask;
import com.beltera.mcs.database.operation.MessageSyncTask;
import com.beltera.mcs.database.operation.OffNetworksListOperation;
import com.beltera.mcs.database.operation.PaymentHistoryOperation;
import com.beltera.mcs.database.operation.PaymentPortfolioInsertTask;
import com.beltera.mcs.database.operation.QueryListTask;
import com.beltera.mcs.database.operation.RewardsPointsInsertTask;
import com.beltera.mcs.database.operation.SubscriberListOperation;
import com.beltera.mcs.database.operation.SubscriberSummaryOperation;
import com.beltera.mcs.database.operation.TransactionDetailsSaveOperation;
import com.beltera.mcs.database.operation.UserChannelsSaveOperation;
import com.beltera.mcs.spendinsights.database.SpendInsightsQueryTask;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.Map;

public class DatabaseOperationDispatcher {
    /**
     * The dispatcher keeps no instance state, so the shared instance and any other instance behave
     * alike.
     */
    private static DatabaseOperationDispatcher instance = null;

    public static DatabaseOperationDispatcher getInstance() {
        if (instance == null) {
            instance = new DatabaseOperationDispatcher();
        }
        return instance;
    }

    public String dispatch(Context context, Map<String, Object> requestParams, Map<String, Object> responseData, String action, ConnectorCallback connectorCallback) {
        Context[] contextArr;
        // Shared input for every decode below.
        String str2 = "";
        // equals is called on the decoded value, so a null action matches no branch instead of
        // throwing. A match here starts AccountSyncTask, which receives the request params as well
        // as the response map.
        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(6, str2)).equals(action)) {
            OnDotAsyncTask<Context, Integer, String> task = new AccountSyncTask(action, requestParams, responseData, connectorCallback);
            if (Integer.parseInt(str2) != 0) {
                contextArr = null;
            } else {
                contextArr = new Context[1];
            }
            // Each task runs with exactly one Context argument: the caller's.
            contextArr[0] = context;
            task.execute(contextArr);
        } else {
            // On a match, CardSyncOperation gets the same four arguments as the task above.
            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(3, str2)).equals(action)) {
                OnDotAsyncTask<Context, Integer, String> task = new CardSyncOperation(action, requestParams, responseData, connectorCallback);
                if (Integer.parseInt(str2) != 0) {
                    contextArr = null;
                } else {
                    contextArr = new Context[1];
                }
                contextArr[0] = context;
                task.execute(contextArr);
            } else {
                // SubscriberSummaryOperation gets only the action, the response map and the
                // callback; the request params are not passed.
                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(3, str2)).equals(action)) {
                    OnDotAsyncTask<Context, Integer, String> task = new SubscriberSummaryOperation(action, responseData, connectorCallback);
                    if (Integer.parseInt(str2) != 0) {
                        contextArr = null;
                    } else {
                        contextArr = new Context[1];
                    }
                    contextArr[0] = context;
                    task.execute(contextArr);
                } else {
                    // On a match, AverageAmountsTask is built from the action, the response map
                    // and the callback.
                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(80, str2)).equals(action)) {
                        OnDotAsyncTask<Context, Integer, String> task = new AverageAmountsTask(action, responseData, connectorCallback);
                        if (Integer.parseInt(str2) != 0) {
                            contextArr = null;
                        } else {
                            contextArr = new Context[1];
                        }
                        contextArr[0] = context;
                        task.execute(contextArr);
                    } else {
                        // TransactionDetailsSaveOperation works from the response map alone; no
                        // request params reach it.
                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(132, str2)).equals(action)) {
                            OnDotAsyncTask<Context, Integer, String> task = new TransactionDetailsSaveOperation(action, responseData, connectorCallback);
                            if (Integer.parseInt(str2) != 0) {
                                contextArr = null;
                            } else {
                                contextArr = new Context[1];
                            }
                            contextArr[0] = context;
                            task.execute(contextArr);
                        } else {
                            // On a match, MessageSyncTask gets the action, the response map and
                            // the callback.
                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(77, str2)).equals(action)) {
                                OnDotAsyncTask<Context, Integer, String> task = new MessageSyncTask(action, responseData, connectorCallback);
                                if (Integer.parseInt(str2) != 0) {
                                    contextArr = null;
                                } else {
                                    contextArr = new Context[1];
                                }
                                contextArr[0] = context;
                                task.execute(contextArr);
                            } else {
                                // SubscriberListOperation, like the other list tasks without
                                // request params, gets only the response map besides the action
                                // and callback.
                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(4, str2)).equals(action)) {
                                    OnDotAsyncTask<Context, Integer, String> task = new SubscriberListOperation(action, responseData, connectorCallback);
                                    if (Integer.parseInt(str2) != 0) {
                                        contextArr = null;
                                    } else {
                                        contextArr = new Context[1];
                                    }
                                    contextArr[0] = context;
                                    task.execute(contextArr);
                                } else {
                                    // On a match, AssetListOperation is started with the action,
                                    // the response map and the callback.
                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(1739, str2)).equals(action)) {
                                        OnDotAsyncTask<Context, Integer, String> task = new AssetListOperation(action, responseData, connectorCallback);
                                        if (Integer.parseInt(str2) != 0) {
                                            contextArr = null;
                                        } else {
                                            contextArr = new Context[1];
                                        }
                                        contextArr[0] = context;
                                        task.execute(contextArr);
                                    } else {
                                        // LoadRowsTask gets the three-argument form: action,
                                        // response map and callback.
                                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(123, str2)).equals(action)) {
                                            OnDotAsyncTask<Context, Integer, String> task = new LoadRowsTask(action, responseData, connectorCallback);
                                            if (Integer.parseInt(str2) != 0) {
                                                contextArr = null;
                                            } else {
                                                contextArr = new Context[1];
                                            }
                                            contextArr[0] = context;
                                            task.execute(contextArr);
                                        } else {
                                            // On a match, FetchItemsTask receives the action, the
                                            // response map and the callback.
                                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(75, str2)).equals(action)) {
                                                OnDotAsyncTask<Context, Integer, String> task = new FetchItemsTask(action, responseData, connectorCallback);
                                                if (Integer.parseInt(str2) != 0) {
                                                    contextArr = null;
                                                } else {
                                                    contextArr = new Context[1];
                                                }
                                                contextArr[0] = context;
                                                task.execute(contextArr);
                                            } else {
                                                // SpendInsightsQueryTask belongs to a different
                                                // package from the other tasks but is started the
                                                // same way, with the three-argument form.
                                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(180, str2)).equals(action)) {
                                                    OnDotAsyncTask<Context, Integer, String> task = new SpendInsightsQueryTask(action, responseData, connectorCallback);
                                                    if (Integer.parseInt(str2) != 0) {
                                                        contextArr = null;
                                                    } else {
                                                        contextArr = new Context[1];
                                                    }
                                                    contextArr[0] = context;
                                                    task.execute(contextArr);
                                                } else {
                                                    // On a match, CountRecordsTask gets the action, the
                                                    // response map and the callback.
                                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(36, str2)).equals(action)) {
                                                        OnDotAsyncTask<Context, Integer, String> task = new CountRecordsTask(action, responseData, connectorCallback);
                                                        if (Integer.parseInt(str2) != 0) {
                                                            contextArr = null;
                                                        } else {
                                                            contextArr = new Context[1];
                                                        }
                                                        contextArr[0] = context;
                                                        task.execute(contextArr);
                                                    } else {
                                                        // MergeRecordsTask is one of the tasks that also
                                                        // gets the request params, passed before the
                                                        // response map.
                                                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(5, str2)).equals(action)) {
                                                            OnDotAsyncTask<Context, Integer, String> task = new MergeRecordsTask(action, requestParams, responseData, connectorCallback);
                                                            if (Integer.parseInt(str2) != 0) {
                                                                contextArr = null;
                                                            } else {
                                                                contextArr = new Context[1];
                                                            }
                                                            contextArr[0] = context;
                                                            task.execute(contextArr);
                                                        } else {
                                                            // On a match, QueryListTask gets only the action,
                                                            // the response map and the callback.
                                                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(46, str2)).equals(action)) {
                                                                OnDotAsyncTask<Context, Integer, String> task = new QueryListTask(action, responseData, connectorCallback);
                                                                if (Integer.parseInt(str2) != 0) {
                                                                    contextArr = null;
                                                                } else {
                                                                    contextArr = new Context[1];
                                                                }
                                                                contextArr[0] = context;
                                                                task.execute(contextArr);
                                                            } else {
                                                                // OffNetworksListOperation gets the request params
                                                                // together with the response map.
                                                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-3, str2)).equals(action)) {
                                                                    OnDotAsyncTask<Context, Integer, String> task = new OffNetworksListOperation(action, requestParams, responseData, connectorCallback);
                                                                    if (Integer.parseInt(str2) != 0) {
                                                                        contextArr = null;
                                                                    } else {
                                                                        contextArr = new Context[1];
                                                                    }
                                                                    contextArr[0] = context;
                                                                    task.execute(contextArr);
                                                                } else {
                                                                    // On a match, PaymentPortfolioInsertTask gets the
                                                                    // four-argument form with the request params.
                                                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-12, str2)).equals(action)) {
                                                                        OnDotAsyncTask<Context, Integer, String> task = new PaymentPortfolioInsertTask(action, requestParams, responseData, connectorCallback);
                                                                        if (Integer.parseInt(str2) != 0) {
                                                                            contextArr = null;
                                                                        } else {
                                                                            contextArr = new Context[1];
                                                                        }
                                                                        contextArr[0] = context;
                                                                        task.execute(contextArr);
                                                                    } else {
                                                                        // PaymentHistoryOperation likewise gets both maps
                                                                        // and the callback.
                                                                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(361, str2)).equals(action)) {
                                                                            OnDotAsyncTask<Context, Integer, String> task = new PaymentHistoryOperation(action, requestParams, responseData, connectorCallback);
                                                                            if (Integer.parseInt(str2) != 0) {
                                                                                contextArr = null;
                                                                            } else {
                                                                                contextArr = new Context[1];
                                                                            }
                                                                            contextArr[0] = context;
                                                                            task.execute(contextArr);
                                                                        } else {
                                                                            // On a match, RewardsPointsInsertTask is built from
                                                                            // the action, both maps and the callback.
                                                                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(105, str2)).equals(action)) {
                                                                                OnDotAsyncTask<Context, Integer, String> task = new RewardsPointsInsertTask(action, requestParams, responseData, connectorCallback);
                                                                                if (Integer.parseInt(str2) != 0) {
                                                                                    contextArr = null;
                                                                                } else {
                                                                                    contextArr = new Context[1];
                                                                                }
                                                                                contextArr[0] = context;
                                                                                task.execute(contextArr);
                                                                            } else {
                                                                                // UserChannelsSaveOperation gets both maps, so it
                                                                                // can use the request's input as well as the
                                                                                // response.
                                                                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(37, str2)).equals(action)) {
                                                                                    OnDotAsyncTask<Context, Integer, String> task = new UserChannelsSaveOperation(action, requestParams, responseData, connectorCallback);
                                                                                    if (Integer.parseInt(str2) != 0) {
                                                                                        contextArr = null;
                                                                                    } else {
                                                                                        contextArr = new Context[1];
                                                                                    }
                                                                                    contextArr[0] = context;
                                                                                    task.execute(contextArr);
                                                                                } else {
                                                                                    // Last candidate: a match starts
                                                                                    // CustomerInfoListOperation with both maps. If no
                                                                                    // branch matches, nothing is started and control
                                                                                    // falls through to the return.
                                                                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(6, str2)).equals(action)) {
                                                                                        OnDotAsyncTask<Context, Integer, String> task = new CustomerInfoListOperation(action, requestParams, responseData, connectorCallback);
                                                                                        if (Integer.parseInt(str2) != 0) {
                                                                                            contextArr = null;
                                                                                        } else {
                                                                                            contextArr = new Context[1];
                                                                                        }
                                                                                        contextArr[0] = context;
                                                                                        task.execute(contextArr);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path ends here; the outcome of the started task is delivered only through the
        // callback it was given.
        return null;
    }

    /**
     * Starts EnrichmentDataOperation with the tag and data and the caller's Context. No callback
     * is involved, so the caller gets no notice of the result.
     */
    public void store(Context context, String tag, Object data) {
        Context[] contextArr = null;
        OnDotAsyncTask<Context, Integer, String> asyncTask = new EnrichmentDataOperation(tag, data);
        if (Integer.parseInt("") == 0) {
            contextArr = new Context[1];
        }
        contextArr[0] = context;
        asyncTask.execute(contextArr);
    }
}
