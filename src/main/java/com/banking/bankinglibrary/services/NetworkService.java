/*
 * Each start carries a request id; the service looks up the stored request and runs it on a shared
 * thread pool. There createRequest picks the creator, send runs one HTTP exchange through execute,
 * and an error body is read by parseError. The result comes back to the main thread as a Message,
 * which removes the request from the session, may set the session's sign-in status, hands the
 * message to deliver and, for a granted sign-in step, dispatches that status. pendingRequests and
 * lastStartId are read and changed only on the main thread, so the service stops itself once the
 * last running request has answered. createRequest, send, execute, parseError and deliver are
 * static and keep no state of the service.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.AccessTokenRequest;
import com.banking.bankinglibrary.model.request.AuthTokenAlternateRequest;
import com.banking.bankinglibrary.model.request.AuthTokenRequest;
import com.banking.bankinglibrary.model.request.RDCFrontCheckRequest;
import com.banking.bankinglibrary.model.request.RDCGetImageRequest;
import com.banking.bankinglibrary.model.request.BillPayDisclosuresRequest;
import com.banking.bankinglibrary.model.request.EBillRequest;
import com.banking.bankinglibrary.model.request.EBillEnrollmentRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientsRequest;
import com.banking.bankinglibrary.model.request.ZelleTokenRequest;
import com.banking.bankinglibrary.model.request.SRTSubmitSubscriptionRequest;
import com.banking.bankinglibrary.model.request.ScheduledTransferDeleteRequest;
import com.banking.bankinglibrary.model.request.ScheduledTransfersRequest;
import com.banking.bankinglibrary.model.request.TransferMoneyRequest;
import com.banking.bankinglibrary.model.request.RDCRegistrationRequest;
import com.banking.bankinglibrary.model.request.RDCTransactionRequest;
import com.banking.bankinglibrary.model.request.AccountDetailsRequest;
import com.banking.bankinglibrary.model.request.TransactionHistoryRequest;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.BillPayUserIdRequest;
import com.banking.bankinglibrary.model.request.BillsDataChangeRequest;
import com.banking.bankinglibrary.model.request.CancelPaymentRequest;
import com.banking.bankinglibrary.model.request.FiCustomerRequest;
import com.banking.bankinglibrary.model.request.FundingAccountsRequest;
import com.banking.bankinglibrary.model.request.GetEBillRequest;
import com.banking.bankinglibrary.model.request.GetPaymentRequest;
import com.banking.bankinglibrary.model.request.LocationSearchRequest;
import com.banking.bankinglibrary.model.request.LogoutRequest;
import com.banking.bankinglibrary.model.request.MessagesRequest;
import com.banking.bankinglibrary.model.request.ReceiptsRequest;
import com.banking.bankinglibrary.model.request.PayeeDetailsRequest;
import com.banking.bankinglibrary.model.request.PayeeHistoryRequest;
import com.banking.bankinglibrary.model.request.PayeeRequest;
import com.banking.bankinglibrary.model.request.SchedulePaymentRequest;
import com.banking.bankinglibrary.model.request.ScheduledBillRequest;
import com.banking.bankinglibrary.model.request.SecureConfigRequest;
import com.banking.bankinglibrary.model.request.UpdatePaymentRequest;
import com.banking.bankinglibrary.model.request.beans.AccessTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosuresInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillEnrollmentRequestInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayFileEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.model.request.beans.ZelleTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayGetEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeePaymentHistoryInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.FundingAccountsInfoObj;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntegrationUserInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.LogoutInfoObj;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.ScheduleInfoObj;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import events.AppSession;
import responses.HttpResponse;

/**
 * Sends one request to the bank's server for each start. The caller keeps the request
 * (BaseInfoObj) and its NetworkEventListener in AppSession under the request id and puts only the
 * id in the intent ("requestId"); the request is dropped from the session once answered. The
 * answer is read by the request's response handler, and the listener gets a message whose arg2 is
 * the request type and whose arg1 is the status: 2002 success (2005, the logout's), 2008 an error
 * answer (kept in the session under the request type), 2007 no network, 2010 unknown host, 2016
 * service unavailable, 2004 any other failure.
 */
public class NetworkService extends Service {

    public static final int STATUS_SUCCESS = 2002;
    public static final int STATUS_FAIL = 2004;
    /**
     * send uses this in place of STATUS_SUCCESS only when the creator is a LogoutRequest.
     */
    public static final int STATUS_LOGOUT = 2005;
    public static final int STATUS_NO_NETWORK = 2007;
    /**
     * Set in send for any status other than 200, 201 or 204, after the parsed error body has been
     * stored in the session.
     */
    public static final int STATUS_SERVER_ERROR = 2008;
    /**
     * An UnknownHostException is caught before the wider IOException, so it keeps its own status.
     */
    public static final int STATUS_UNKNOWN_HOST = 2010;
    /**
     * Any other IOException ends here. For example, a read that passes the 30-second timeout
     * throws SocketTimeoutException, which is not a SocketException, so the listener gets 2016
     * rather than 2007.
     */
    public static final int STATUS_SERVICE_UNAVAILABLE = 2016;

    /**
     * Static, so every instance of the service shares one pool. A cached pool has no bound, so
     * requests started together run at the same time on separate threads, and idle threads are
     * reused.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Indexed by the creator's method type: 1 POST, 2 GET, 3 DELETE, 4 PUT. execute never uses
     * index 0, because its guard needs a type above zero; 0, a negative type or 5 and above all
     * fall back to GET.
     */
    private static final String[] METHODS = {"GET", "POST", "GET", "DELETE", "PUT"};

    /**
     * Results are posted here, so the session, the listener and both counters are used only on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The number of requests handed to the pool whose answer has not yet been handled on the main
     * thread.
     */
    private int pendingRequests;
    /**
     * stopSelf(int) ends the service only when given the id of the newest start. For example, with
     * starts 1 and 2 both running, the one that finishes second calls stopSelf(2) and the service
     * stops.
     */
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        lastStartId = startId;
        // Any Number extra is accepted, so an id put in as an int or a long both work. A missing
        // or non-numeric extra becomes 0.
        Object extra = intent != null && intent.getExtras() != null ? intent.getExtras().get("requestId") : null;
        final int requestId = extra instanceof Number ? ((Number) extra).intValue() : 0;
        final BaseInfoObj requestObj;
        final AppSession session = AppSession.getInstance();
        // The session's request map is guarded by the session's own monitor, both here and where
        // the request is removed, because other threads may add requests to it.
        synchronized (session) {
            requestObj = session.requests.get(requestId);
        }
        // Nothing is sent for an id with no stored request. The service stops only when no other
        // request is still running, because stopping with the newest start id would otherwise end
        // it while answers are still due.
        if (requestObj == null) {
            if (pendingRequests == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        // Counted before the task is handed off, so the decrement in the posted result always has
        // a matching increment.
        pendingRequests++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. createRequest may return null for an unsupported kind of
                // request, and send then answers STATUS_FAIL without any network use.
                final Message message = send(createRequest(requestObj), requestObj.getRequestType());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The request leaves the session before its listener hears back. The
                        // listener is still found by the same id in deliver.
                        synchronized (session) {
                            session.requests.remove(requestId);
                        }
                        // A sign-in step (auth token 1025, client credential 1028, the second
                        // factor's code sent 1026, or sent to a new number 1027) sets the
                        // session's status that the login screens read with its answer; a
                        // granted step then tells them to go on with the next one. The poll of
                        // a code sent by text or call (a client credential with its state
                        // handle) is none: the poll screen reads it.
                        boolean signInStep = requestObj instanceof AuthTokenInfoObj
                                && !(requestObj instanceof com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj
                                        && ((com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj) requestObj).getStateHandle() != null)
                                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj
                                && !(requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj)
                                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
                        // The status is set before delivery, so a login screen that reads the
                        // session's status while handling the message already sees this step's
                        // request type.
                        if (signInStep) {
                            session.statusCode = requestObj.getRequestType();
                        }
                        // deliver receives the int id widened to long.
                        deliver(requestId, message);
                        // The session's status is dispatched only after the listener has had the
                        // message, and only on 2002. A failed step is reported to its listener
                        // alone.
                        if (signInStep && message.arg1 == STATUS_SUCCESS) {
                            session.dispatchStatus(requestObj.getRequestType());
                        }
                        // Once the count is back at zero, the service stops with the newest start
                        // id. Any start that was turned away in the meantime has already updated
                        // lastStartId.
                        pendingRequests--;
                        if (pendingRequests == 0) {
                            stopSelf(lastStartId);
                        }
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * The listener stored under the request id gets the message; none is told when it has gone.
     */
    public static void deliver(long requestId, Message message) {
        // The listener is looked up by the request id. When it is null, no one is told and the
        // message is dropped.
        NetworkEventListener listener = AppSession.getInstance().getListener(requestId);
        // A step of the second factor first reads the error its request left, and may answer it
        // itself (an invalid code).
        if (listener instanceof listeners.MfaStatusListener && message.arg1 == STATUS_SERVER_ERROR
                && !((listeners.MfaStatusListener) listener).handleErrorContainer()) {
            // A second-factor listener facing an error answer handles the stored error first. When
            // handleErrorContainer returns false, no network event follows; when it returns true,
            // the message goes on to onNetworkEvent.
            return;
        }
        if (listener != null) {
            listener.onNetworkEvent(message);
        }
    }

    /**
     * The request creator for a request, null for a kind of request this service can't send.
     */
    public static BaseRequestCreator createRequest(BaseInfoObj requestObj) {
        // The branches are tested from top to bottom and the first matching type wins. That is why
        // InitOOBHighRiskInfoObj is excluded from the second-factor branch: it has to reach the
        // P2POOBRequest branch further down.
        BaseRequestCreator creator;
        if (requestObj instanceof AccessTokenInfoObj) {
            creator = new AccessTokenRequest();
        } else if (requestObj instanceof AuthTokenInfoObj) {
            creator = new AuthTokenRequest();
        } else if (requestObj instanceof AuthTokenAlternateInfoObj) {
            creator = new AuthTokenAlternateRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.AlternateCredentialsRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.AlternateCredentialsDeleteInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.AlternateCredentialsDeleteRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj
                && !(requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj)) {
            // the sign-in's second factor; a held payment's check (InitOOBHighRiskInfoObj) is pay people's
            creator = new com.banking.bankinglibrary.model.request.MFARequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj) {
            // the second factor's code to a number the user adds
            creator = new com.banking.bankinglibrary.model.request.MFARequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.ChangePasswordRequest();
        } else if (requestObj instanceof LogoutInfoObj) {
            creator = new LogoutRequest();
        } else if (requestObj instanceof FiCustomerInfoObj) {
            creator = new FiCustomerRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.DisclosureStatusRequest();
        } else if (requestObj instanceof SecureConfigObj) {
            creator = new SecureConfigRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.RegDDTextInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.AppSettingsRequest();
        } else if (requestObj instanceof MessagesInfoObj) {
            creator = new MessagesRequest();
        } else if (requestObj instanceof LocationDetailInfoObj) {
            creator = new LocationSearchRequest();
        } else if (requestObj instanceof IntegrationUserInfoObj
                || requestObj instanceof IntegrationUserTokenInfoObj
                || requestObj instanceof LogReceiptIdInfoObj) {
            creator = new ReceiptsRequest();
        } else if (requestObj instanceof FundingAccountsInfoObj) {
            creator = new FundingAccountsRequest();
        } else if (requestObj instanceof BillPayUserIdInfoObj) {
            creator = new BillPayUserIdRequest();
        } else if (requestObj instanceof BillPayDataChangeObj) {
            creator = new BillsDataChangeRequest();
        } else if (requestObj instanceof PayeeInfoObj) {
            creator = new PayeeRequest();
        } else if (requestObj instanceof BillPayPayeeInfoObj) {
            creator = new PayeeDetailsRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.BillPayEditPayeeInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.EditPayeeRequest();
        } else if (requestObj instanceof ScheduleInfoObj) {
            creator = new ScheduledBillRequest();
        } else if (requestObj instanceof SchedulePaymentInfoObj) {
            creator = new SchedulePaymentRequest();
        } else if (requestObj instanceof GetPaymentInfoObj) {
            creator = new GetPaymentRequest();
        } else if (requestObj instanceof PaymentInfoObj) {
            creator = new UpdatePaymentRequest();
        } else if (requestObj instanceof AccountDetailsInfoObj) {
            creator = new AccountDetailsRequest();
        } else if (requestObj instanceof TransactionHistoryInfoObj) {
            creator = new TransactionHistoryRequest();
        } else if (requestObj instanceof CancelPaymentInfoObj) {
            creator = new CancelPaymentRequest();
        } else if (requestObj instanceof BillPayPayeePaymentHistoryInfoObj) {
            creator = new PayeeHistoryRequest();
        } else if (requestObj instanceof BillPayGetEBillInfoObj) {
            creator = new GetEBillRequest();
        } else if (requestObj instanceof RDCRegistrationInfoObj) {
            creator = new RDCRegistrationRequest();
        } else if (requestObj instanceof RDCCheckInfoObj) {
            creator = new RDCFrontCheckRequest();
        } else if (requestObj instanceof RDCTransactionInfoObj) {
            creator = new RDCTransactionRequest();
        } else if (requestObj instanceof RDCGetImageInfoObj) {
            creator = new RDCGetImageRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.DepositSlipImageRequest();
        } else if (requestObj instanceof TransferMoneyInfoObj) {
            // The transfer creator is given the request type, so one class serves every kind of
            // transfer request that carries TransferMoneyInfoObj.
            creator = new TransferMoneyRequest(requestObj.getRequestType());
        } else if (requestObj instanceof BillPayEBillInfoObj || requestObj instanceof BillPayViewEBillInfoObj
                || requestObj instanceof BillPayStopEBillInfoObj || requestObj instanceof BillPayFileEBillInfoObj) {
            creator = new EBillRequest();
        } else if (requestObj instanceof BillPayEBillEnrollmentRequestInfoObj) {
            creator = new EBillEnrollmentRequest();
        } else if (requestObj instanceof BillPayDisclosuresInfoObj || requestObj instanceof BillPayDisclosureAcceptInfoObj) {
            creator = new BillPayDisclosuresRequest();
        } else if (requestObj instanceof ZelleTokenInfoObj) {
            creator = new ZelleTokenRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj) {
            // The flag is true for a held payment's check and false for a destinations lookup, and
            // one creator serves both.
            creator = new com.banking.bankinglibrary.model.request.P2POOBRequest(
                    requestObj instanceof com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj);
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.UserAccessRequest();
        } else if (requestObj instanceof IntraFIRecipientInfoObj) {
            creator = new IntraFIRecipientsRequest();
        } else if (requestObj instanceof SRTSubmitSubscriptionInfoObj) {
            creator = new SRTSubmitSubscriptionRequest();
        } else if (requestObj instanceof ScheduledTransferInfoObj) {
            // 1069 deletes the scheduled transfer of the subscription id; 1067 reads them all.
            creator = requestObj.getRequestType() == 1069 ? new ScheduledTransferDeleteRequest() : new ScheduledTransfersRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.BillPaySavePaymentRuleInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.BillPayDeletePaymentRuleInfoObj) {
            creator = new com.banking.bankinglibrary.model.request.PaymentRulesRequest();
        } else if (requestObj instanceof com.banking.bankinglibrary.model.request.beans.PRUserOffersInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.PRActivateOfferInfoObj
                || requestObj instanceof com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj) {
            // Like the transfer creator, the rewards creator is given the request type, which sets
            // apart listing, activating and marking an offer as served.
            creator = new com.banking.bankinglibrary.model.request.PurchaseRewardsRequest(requestObj.getRequestType());
        } else {
            // Returns before setBaseInfoObj, because no creator exists to receive the request.
            return null;
        }
        // The creator builds its URL, headers and body from the request attached here.
        creator.setBaseInfoObj(requestObj);
        return creator;
    }

    /**
     * Sends the request and lets its handler read a successful answer, with or without a body.
     * Runs on the calling thread.
     *
     * @return the message for the listener
     */
    public static Message send(BaseRequestCreator creator, int requestType) {
        // Taken from the shared message pool. The listener receives it and nothing here recycles
        // it.
        Message message = Message.obtain();
        // Set before anything can fail, so every outcome, including the null-creator case, carries
        // the request type.
        message.arg2 = requestType;
        if (creator == null) {
            message.arg1 = STATUS_FAIL;
            return message;
        }
        try {
            HttpResponse response = execute(creator);
            int status = response.statusCode;
            // Only these three codes count as success; any other 2xx, such as 202, is handled as
            // an error answer. A 204 or any empty body reaches the handler as a null body. If the
            // handler throws a RuntimeException, the catch-all below turns it into STATUS_FAIL.
            if (status == 200 || status == 201 || status == 204) {
                creator.getResponseHandler(null).processResponse(response);
                // the bank has ended the session: the screen that asked clears it and starts again
                message.arg1 = creator instanceof LogoutRequest ? STATUS_LOGOUT : STATUS_SUCCESS;
            } else {
                // The error is stored under the request type, not the request id, so a later error
                // answer of the same type takes the place of an earlier one.
                AppSession.getInstance().storeError(requestType, parseError(response));
                message.arg1 = STATUS_SERVER_ERROR;
            }
        } catch (UnknownHostException e) {
            // The order of the catches matters: UnknownHostException and ConnectException are both
            // IOExceptions and would otherwise fall into the 2016 branch. ConnectException is a
            // SocketException, so its own catch gives the same status as the one after it.
            message.arg1 = STATUS_UNKNOWN_HOST;
        } catch (ConnectException e) {
            message.arg1 = STATUS_NO_NETWORK;
        } catch (SocketException e) {
            message.arg1 = STATUS_NO_NETWORK;
        } catch (IOException e) {
            message.arg1 = STATUS_SERVICE_UNAVAILABLE;
        } catch (Exception e) {
            // Anything that is not an IOException, such as a malformed URL or a handler failure,
            // is logged and reported as 2004.
            Utils.logError();
            message.arg1 = STATUS_FAIL;
        }
        return message;
    }

    /**
     * One HTTP exchange. The URL is built before the headers, since building it can mark the
     * request as an epoxy request, which the headers depend on.
     */
    public static HttpResponse execute(BaseRequestCreator creator) throws Exception {
        // A malformed URL throws MalformedURLException, which is an IOException, so send reports
        // it as 2016.
        URL url = new URL(creator.getURL());
        Map<String, String> headers = creator.getRequestHeaders();
        String body = creator.getRequestBody();

        // Opening the connection does not yet contact the server. The connection is made when the
        // body is written or when the status is read.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int methodType = creator.getMethodType();
            // For example, type 1 sends POST and type 4 sends PUT, while type 0 or 7 sends GET.
            connection.setRequestMethod(methodType > 0 && methodType < METHODS.length
                    ? METHODS[methodType] : "GET");
            // The 30-second limit applies to the connect and to each blocking read, not to the
            // whole exchange.
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            connection.setUseCaches(false);
            // Entries with a null key or value are skipped rather than passed to
            // setRequestProperty.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                // Set after the creator's headers, so it replaces any Content-Type the creator's
                // headers already set.
                connection.setRequestProperty("Content-Type", creator.getContentType());
                // The length is the count of UTF-8 bytes, not of characters. For example, a body
                // of "é" is one character but two bytes, so 2 is declared here.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            // Sends the request if the body has not already sent it, then blocks until the status
            // line arrives or the read timeout passes.
            int status = connection.getResponseCode();
            // For a status of 400 or above, the body comes from the error stream. That stream can
            // be null, and read then gives an empty array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = read(in);

            Map<String, String> responseHeaders = new HashMap<String, String>();
            // The status line appears in the header map under a null key and is skipped here. Only
            // the first value of a header that repeats is kept.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            // An empty body is passed on as null, so parseError and the response handlers see the
            // same thing for a missing body and an empty one.
            return new HttpResponse(methodType, status, url.toString(), responseHeaders,
                    data.length > 0 ? data : null);
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            connection.disconnect();
        }
    }

    /**
     * The error body is XML or JSON with errorType, errorCode and errorMessage. An error answer
     * with no readable body is a system error with the HTTP status as its code.
     */
    public static ErrorDataContainer parseError(HttpResponse response) {
        ErrorDataContainer error = null;
        // The first non-blank character chooses the parser: a brace means JSON, an angle bracket
        // means XML, and anything else skips both.
        String text = response.getBodyAsString().trim();
        try {
            if (text.startsWith("{")) {
                error = new Gson().fromJson(text, ErrorDataContainer.class);
            } else if (text.startsWith("<")) {
                // The third argument is false, so SimpleXML reads the body in non-strict mode and
                // ignores elements and attributes that ErrorDataContainer does not map.
                error = new Persister().read(ErrorDataContainer.class, text, false);
            }
        } catch (Exception e) {
            // Any parse failure is discarded in full, so the fallback below always applies after
            // one.
            error = null;
        }
        // For example, a 503 answer with the body "Service Unavailable" matches neither parser, so
        // it becomes errorType SYSTEM_ERROR with errorCode "503".
        if (error == null) {
            error = new ErrorDataContainer();
            error.setErrorType("SYSTEM_ERROR");
            error.setErrorCode(String.valueOf(response.statusCode));
        }
        // Set on every path, parsed or fallback, so listeners can always read the HTTP status.
        error.setHttpStatusCode(response.statusCode);
        return error;
    }

    /**
     * Reads to the end of the stream in 8192-byte chunks. A null stream gives an empty array. The
     * stream is closed only when the read ends normally; execute's disconnect releases the
     * connection either way.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
        }
        return out.toByteArray();
    }
}
