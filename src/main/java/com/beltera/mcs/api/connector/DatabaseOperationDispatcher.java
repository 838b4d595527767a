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
    private static DatabaseOperationDispatcher instance = null;

    public static DatabaseOperationDispatcher getInstance() {
        if (instance == null) {
            instance = new DatabaseOperationDispatcher();
        }
        return instance;
    }

    public String dispatch(Context context, Map<String, Object> requestParams, Map<String, Object> responseData, String action, ConnectorCallback connectorCallback) {
        Context[] contextArr;
        String str2 = "";
        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(6, str2)).equals(action)) {
            OnDotAsyncTask<Context, Integer, String> asyncTask2 = new AccountSyncTask(action, requestParams, responseData, connectorCallback);
            if (Integer.parseInt(str2) != 0) {
                contextArr = null;
            } else {
                contextArr = new Context[1];
            }
            contextArr[0] = context;
            asyncTask2.execute(contextArr);
        } else {
            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(3, str2)).equals(action)) {
                OnDotAsyncTask<Context, Integer, String> asyncTask3 = new CardSyncOperation(action, requestParams, responseData, connectorCallback);
                if (Integer.parseInt(str2) != 0) {
                    contextArr = null;
                } else {
                    contextArr = new Context[1];
                }
                contextArr[0] = context;
                asyncTask3.execute(contextArr);
            } else {
                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(3, str2)).equals(action)) {
                    OnDotAsyncTask<Context, Integer, String> asyncTask4 = new SubscriberSummaryOperation(action, responseData, connectorCallback);
                    if (Integer.parseInt(str2) != 0) {
                        contextArr = null;
                    } else {
                        contextArr = new Context[1];
                    }
                    contextArr[0] = context;
                    asyncTask4.execute(contextArr);
                } else {
                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(80, str2)).equals(action)) {
                        OnDotAsyncTask<Context, Integer, String> asyncTask5 = new AverageAmountsTask(action, responseData, connectorCallback);
                        if (Integer.parseInt(str2) != 0) {
                            contextArr = null;
                        } else {
                            contextArr = new Context[1];
                        }
                        contextArr[0] = context;
                        asyncTask5.execute(contextArr);
                    } else {
                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(132, str2)).equals(action)) {
                            OnDotAsyncTask<Context, Integer, String> asyncTask6 = new TransactionDetailsSaveOperation(action, responseData, connectorCallback);
                            if (Integer.parseInt(str2) != 0) {
                                contextArr = null;
                            } else {
                                contextArr = new Context[1];
                            }
                            contextArr[0] = context;
                            asyncTask6.execute(contextArr);
                        } else {
                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(77, str2)).equals(action)) {
                                OnDotAsyncTask<Context, Integer, String> asyncTask7 = new MessageSyncTask(action, responseData, connectorCallback);
                                if (Integer.parseInt(str2) != 0) {
                                    contextArr = null;
                                } else {
                                    contextArr = new Context[1];
                                }
                                contextArr[0] = context;
                                asyncTask7.execute(contextArr);
                            } else {
                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(4, str2)).equals(action)) {
                                    OnDotAsyncTask<Context, Integer, String> asyncTask8 = new SubscriberListOperation(action, responseData, connectorCallback);
                                    if (Integer.parseInt(str2) != 0) {
                                        contextArr = null;
                                    } else {
                                        contextArr = new Context[1];
                                    }
                                    contextArr[0] = context;
                                    asyncTask8.execute(contextArr);
                                } else {
                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(1739, str2)).equals(action)) {
                                        OnDotAsyncTask<Context, Integer, String> asyncTask9 = new AssetListOperation(action, responseData, connectorCallback);
                                        if (Integer.parseInt(str2) != 0) {
                                            contextArr = null;
                                        } else {
                                            contextArr = new Context[1];
                                        }
                                        contextArr[0] = context;
                                        asyncTask9.execute(contextArr);
                                    } else {
                                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(123, str2)).equals(action)) {
                                            OnDotAsyncTask<Context, Integer, String> asyncTask10 = new LoadRowsTask(action, responseData, connectorCallback);
                                            if (Integer.parseInt(str2) != 0) {
                                                contextArr = null;
                                            } else {
                                                contextArr = new Context[1];
                                            }
                                            contextArr[0] = context;
                                            asyncTask10.execute(contextArr);
                                        } else {
                                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(75, str2)).equals(action)) {
                                                OnDotAsyncTask<Context, Integer, String> asyncTask11 = new FetchItemsTask(action, responseData, connectorCallback);
                                                if (Integer.parseInt(str2) != 0) {
                                                    contextArr = null;
                                                } else {
                                                    contextArr = new Context[1];
                                                }
                                                contextArr[0] = context;
                                                asyncTask11.execute(contextArr);
                                            } else {
                                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(180, str2)).equals(action)) {
                                                    OnDotAsyncTask<Context, Integer, String> asyncTask12 = new SpendInsightsQueryTask(action, responseData, connectorCallback);
                                                    if (Integer.parseInt(str2) != 0) {
                                                        contextArr = null;
                                                    } else {
                                                        contextArr = new Context[1];
                                                    }
                                                    contextArr[0] = context;
                                                    asyncTask12.execute(contextArr);
                                                } else {
                                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(36, str2)).equals(action)) {
                                                        OnDotAsyncTask<Context, Integer, String> asyncTask13 = new CountRecordsTask(action, responseData, connectorCallback);
                                                        if (Integer.parseInt(str2) != 0) {
                                                            contextArr = null;
                                                        } else {
                                                            contextArr = new Context[1];
                                                        }
                                                        contextArr[0] = context;
                                                        asyncTask13.execute(contextArr);
                                                    } else {
                                                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(5, str2)).equals(action)) {
                                                            OnDotAsyncTask<Context, Integer, String> asyncTask14 = new MergeRecordsTask(action, requestParams, responseData, connectorCallback);
                                                            if (Integer.parseInt(str2) != 0) {
                                                                contextArr = null;
                                                            } else {
                                                                contextArr = new Context[1];
                                                            }
                                                            contextArr[0] = context;
                                                            asyncTask14.execute(contextArr);
                                                        } else {
                                                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(46, str2)).equals(action)) {
                                                                OnDotAsyncTask<Context, Integer, String> asyncTask15 = new QueryListTask(action, responseData, connectorCallback);
                                                                if (Integer.parseInt(str2) != 0) {
                                                                    contextArr = null;
                                                                } else {
                                                                    contextArr = new Context[1];
                                                                }
                                                                contextArr[0] = context;
                                                                asyncTask15.execute(contextArr);
                                                            } else {
                                                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-3, str2)).equals(action)) {
                                                                    OnDotAsyncTask<Context, Integer, String> asyncTask16 = new OffNetworksListOperation(action, requestParams, responseData, connectorCallback);
                                                                    if (Integer.parseInt(str2) != 0) {
                                                                        contextArr = null;
                                                                    } else {
                                                                        contextArr = new Context[1];
                                                                    }
                                                                    contextArr[0] = context;
                                                                    asyncTask16.execute(contextArr);
                                                                } else {
                                                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-12, str2)).equals(action)) {
                                                                        OnDotAsyncTask<Context, Integer, String> asyncTask17 = new PaymentPortfolioInsertTask(action, requestParams, responseData, connectorCallback);
                                                                        if (Integer.parseInt(str2) != 0) {
                                                                            contextArr = null;
                                                                        } else {
                                                                            contextArr = new Context[1];
                                                                        }
                                                                        contextArr[0] = context;
                                                                        asyncTask17.execute(contextArr);
                                                                    } else {
                                                                        if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(361, str2)).equals(action)) {
                                                                            OnDotAsyncTask<Context, Integer, String> asyncTask18 = new PaymentHistoryOperation(action, requestParams, responseData, connectorCallback);
                                                                            if (Integer.parseInt(str2) != 0) {
                                                                                contextArr = null;
                                                                            } else {
                                                                                contextArr = new Context[1];
                                                                            }
                                                                            contextArr[0] = context;
                                                                            asyncTask18.execute(contextArr);
                                                                        } else {
                                                                            if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(105, str2)).equals(action)) {
                                                                                OnDotAsyncTask<Context, Integer, String> asyncTask19 = new RewardsPointsInsertTask(action, requestParams, responseData, connectorCallback);
                                                                                if (Integer.parseInt(str2) != 0) {
                                                                                    contextArr = null;
                                                                                } else {
                                                                                    contextArr = new Context[1];
                                                                                }
                                                                                contextArr[0] = context;
                                                                                asyncTask19.execute(contextArr);
                                                                            } else {
                                                                                if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(37, str2)).equals(action)) {
                                                                                    OnDotAsyncTask<Context, Integer, String> asyncTask20 = new UserChannelsSaveOperation(action, requestParams, responseData, connectorCallback);
                                                                                    if (Integer.parseInt(str2) != 0) {
                                                                                        contextArr = null;
                                                                                    } else {
                                                                                        contextArr = new Context[1];
                                                                                    }
                                                                                    contextArr[0] = context;
                                                                                    asyncTask20.execute(contextArr);
                                                                                } else {
                                                                                    if ((Integer.parseInt(str2) != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(6, str2)).equals(action)) {
                                                                                        OnDotAsyncTask<Context, Integer, String> asyncTask21 = new CustomerInfoListOperation(action, requestParams, responseData, connectorCallback);
                                                                                        if (Integer.parseInt(str2) != 0) {
                                                                                            contextArr = null;
                                                                                        } else {
                                                                                            contextArr = new Context[1];
                                                                                        }
                                                                                        contextArr[0] = context;
                                                                                        asyncTask21.execute(contextArr);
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
        return null;
    }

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
