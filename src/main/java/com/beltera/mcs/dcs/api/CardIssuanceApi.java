/*
 * Wraps each card issuance call as a one-line method that passes a path name and a response class
 * to send. send resolves the URL from ServerConfigHolder on every call. It then hands the shared
 * VolleyRequestManager a DcsVolleyRequestModel carrying the HTTP method, any body and the
 * callback. A single instance per process keeps the application context and one Gson for all
 * requests. submitSignature is the only method that bypasses send; it uploads multipart parts
 * through requestTypedList.
 */
package com.beltera.mcs.dcs.api;

import android.content.Context;

import com.android.volley.Request;
import com.beltera.mcs.dcs.api.volley.DcsMultipartRequest;
import com.beltera.mcs.dcs.api.volley.DcsVolleyRequestModel;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;
import com.beltera.mcs.http.VolleyRequestManager;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card issuance (DCS) requests to the card server. Each request goes to
 * {@code <endpoint url>/dcs/<request>}: a map of parameters as a form, any other request object as
 * its JSON body (a text as it is), none as a GET; the answer is read into the request's response
 * class and handed to the callback, a failure as its error type and message.
 */
public class CardIssuanceApi {

    /**
     * Created lazily by getInstance and never cleared, so the Context given on the first call is
     * the one every later request uses.
     */
    private static CardIssuanceApi instance;

    private final Context context;
    private final Gson gson = new Gson();

    /**
     * Keeps the application context rather than the one passed in, so the static instance never
     * holds on to an Activity handed to getInstance.
     */
    private CardIssuanceApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling at once can't both see null and build two instances;
     * later calls ignore their context argument.
     */
    public static synchronized CardIssuanceApi getInstance(Context context) {
        if (instance == null) {
            instance = new CardIssuanceApi(context);
        }
        return instance;
    }

    /**
     * Reads ServerConfigHolder on each call, so a changed base URL applies to the next request.
     * The endpoint path is added only when non-null. With no config or no base URL, the result is
     * just "/dcs/" plus the request name. Example: base "B" and path "/p" give
     * "B/p/dcs/fetchTerms"; base "B" with a null path gives "B/dcs/fetchTerms".
     */
    private String url(String request) {
        ServerConfigHolder config = ServerConfigHolder.getInstance();
        String base = "";
        if (config != null && config.getBaseUrl() != null) {
            base = config.getBaseUrl() + (config.getEndpointPath() == null ? "" : config.getEndpointPath());
        }
        return base + "/dcs/" + request;
    }

    /**
     * Packs the call into the model's generic slots: the Volley method constant in statusCode, the
     * body (or, for submitSignature, the URL) in message, and the callback in payload.
     */
    private DcsVolleyRequestModel config(int method, String message, DcsCallback callback) {
        DcsVolleyRequestModel model = new DcsVolleyRequestModel();
        model.setStatusCode(method);
        model.setMessage(message);
        model.setPayload(callback);
        return model;
    }

    /**
     * Chooses the call by the request's runtime type, checking Map first and null second, so a Map
     * is never serialised as JSON; headers are always an empty map.
     */
    @SuppressWarnings("unchecked")
    private void send(String name, Object request, Class<?> responseType, DcsCallback callback) {
        VolleyRequestManager manager = VolleyRequestManager.getInstance();
        Map<String, String> headers = new HashMap<>();
        // Keys and values become strings, and a null value becomes an empty string rather than
        // "null". For example, {amount=5, note=null} posts amount as "5" and note as "". A null
        // key still becomes "null".
        if (request instanceof Map) {
            Map<String, String> form = new HashMap<>();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) request).entrySet()) {
                form.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            manager.requestTypedWithParams(context, responseType, url(name), form, headers,
                    config(Request.Method.POST, null, callback));
        } else if (request == null) {
            manager.requestTypedObject(context, responseType, url(name), headers,
                    config(Request.Method.GET, null, callback));
        } else {
            // A String is posted as given, because gson.toJson on a String wraps it as a quoted
            // JSON string literal; an already built JSON text would otherwise be sent as a string
            // instead of an object.
            String body = request instanceof String ? (String) request : gson.toJson(request);
            manager.requestTypedObject(context, responseType, url(name), headers,
                    config(Request.Method.POST, body, callback));
        }
    }

    /**
     * Each method from here through verifyUser passes its request straight to send under the path
     * of the same name. The request's type decides form, GET or JSON, and only the response class
     * differs.
     */
    public void addCard(Object request, DcsCallback callback) {
        send("addCard", request, AddCardResponse.class, callback);
    }

    public void assessRisk(Object request, DcsCallback callback) {
        send("assessRisk", request, RiskAssessmentResponse.class, callback);
    }

    public void checkDuplicateCard(Object request, DcsCallback callback) {
        send("checkDuplicateCard", request, DuplicateCardCheckResponse.class, callback);
    }

    public void fetchAppReferenceId(Object request, DcsCallback callback) {
        send("fetchAppReferenceId", request, AppReferenceIdResponse.class, callback);
    }

    /**
     * Same response class as fetchAppReferenceId, but a different path.
     */
    public void fetchApplicationReferenceId(Object request, DcsCallback callback) {
        send("fetchApplicationReferenceId", request, AppReferenceIdResponse.class, callback);
    }

    /**
     * fetchBaseStatus, submitCustomerInfo, submitFormData and submitMapRequest all read their
     * answers into BaseDcsResponse.
     */
    public void fetchBaseStatus(Object request, DcsCallback callback) {
        send("fetchBaseStatus", request, BaseDcsResponse.class, callback);
    }

    public void fetchCardRefId(Object request, DcsCallback callback) {
        send("fetchCardRefId", request, GetCardRefIdResponse.class, callback);
    }

    public void fetchClosingPage(Object request, DcsCallback callback) {
        send("fetchClosingPage", request, ClosingPageResponse.class, callback);
    }

    public void fetchDynamicForm(Object request, DcsCallback callback) {
        send("fetchDynamicForm", request, DynamicFormResponse.class, callback);
    }

    /**
     * fetchInstantCardDetails and fetchInstantCardInfo differ only in path; both expect
     * InstantCardInfoResponse.
     */
    public void fetchInstantCardDetails(Object request, DcsCallback callback) {
        send("fetchInstantCardDetails", request, InstantCardInfoResponse.class, callback);
    }

    public void fetchInstantCardInfo(Object request, DcsCallback callback) {
        send("fetchInstantCardInfo", request, InstantCardInfoResponse.class, callback);
    }

    public void fetchJourneyType(Object request, DcsCallback callback) {
        send("fetchJourneyType", request, JourneyTypeResponse.class, callback);
    }

    public void fetchPendingApplications(Object request, DcsCallback callback) {
        send("fetchPendingApplications", request, CheckPendingApplicationsResponse.class, callback);
    }

    public void fetchProductDetails(Object request, DcsCallback callback) {
        send("fetchProductDetails", request, ProductDetailsResponse.class, callback);
    }

    public void fetchProductList(Object request, DcsCallback callback) {
        send("fetchProductList", request, ProductListResponse.class, callback);
    }

    public void fetchSignature(Object request, DcsCallback callback) {
        send("fetchSignature", request, SignatureResponse.class, callback);
    }

    public void fetchTenureChannel(Object request, DcsCallback callback) {
        send("fetchTenureChannel", request, TenureChannelResponse.class, callback);
    }

    public void fetchTerms(Object request, DcsCallback callback) {
        send("fetchTerms", request, TermsResponse.class, callback);
    }

    public void fetchUpdateChannel(Object request, DcsCallback callback) {
        send("fetchUpdateChannel", request, UpdateChannelResponse.class, callback);
    }

    public void fetchVerificationMethods(Object request, DcsCallback callback) {
        send("fetchVerificationMethods", request, VerificationMethodTypeResponse.class, callback);
    }

    public void identifyUser(Object request, DcsCallback callback) {
        send("identifyUser", request, UserIdentificationResponse.class, callback);
    }

    public void resendOtp(Object request, DcsCallback callback) {
        send("resendOtp", request, ResendOtpResponse.class, callback);
    }

    /**
     * Read into the plain DcsResponse, as validateLocation is.
     */
    public void sendPushProvisioningResult(Object request, DcsCallback callback) {
        send("sendPushProvisioningResult", request, DcsResponse.class, callback);
    }

    public void submitCustomerInfo(Object request, DcsCallback callback) {
        send("submitCustomerInfo", request, BaseDcsResponse.class, callback);
    }

    public void submitFormData(Object request, DcsCallback callback) {
        send("submitFormData", request, BaseDcsResponse.class, callback);
    }

    public void submitMapRequest(Object request, DcsCallback callback) {
        send("submitMapRequest", request, BaseDcsResponse.class, callback);
    }

    public void submitUserIdentity(Object request, DcsCallback callback) {
        send("submitUserIdentity", request, UserIdentitySubmitResponse.class, callback);
    }

    public void updateTerms(Object request, DcsCallback callback) {
        send("updateTerms", request, TermsUpdateResponse.class, callback);
    }

    public void validateLocation(Object request, DcsCallback callback) {
        send("validateLocation", request, DcsResponse.class, callback);
    }

    public void verifyUser(Object request, DcsCallback callback) {
        send("verifyUser", request, VerifyUserResponse.class, callback);
    }

    /**
     * Passes null to send, so this method and requestCreditDecisioning are always GETs carrying no
     * caller data.
     */
    public void fetchCreditCheck(DcsCallback callback) {
        send("fetchCreditCheck", null, CreditCheckResponse.class, callback);
    }

    public void requestCreditDecisioning(DcsCallback callback) {
        send("requestCreditDecisioning", null, CreditDecisioningResponse.class, callback);
    }

    /** Sends the signature images of the application with the user's mobile number and the request ids. */
    public void submitSignature(String mobileNumber, String requestId, String mobileTransactionNumber,
                                List<Map<String, DcsMultipartRequest.DataPart>> parts, DcsCallback callback) {
        // Unlike send, the form values are put as given, so a null mobileNumber, requestId or
        // mobileTransactionNumber stays null in the map instead of becoming an empty string.
        Map<String, String> form = new HashMap<>();
        form.put("mobileNumber", mobileNumber);
        form.put("requestId", requestId);
        form.put("mobileTransactionNumber", mobileTransactionNumber);
        // The model's message holds the built submitSignature URL rather than a body, since
        // requestTypedList takes no separate URL argument; the image parts and the form go
        // alongside it.
        VolleyRequestManager.getInstance().requestTypedList(context, BaseDcsResponse.class, parts, form,
                new HashMap<String, String>(), config(Request.Method.POST, url("submitSignature"), callback));
    }
}
