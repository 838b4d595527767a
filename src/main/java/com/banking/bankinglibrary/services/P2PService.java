package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

import com.google.gson.Gson;

import app.banking.helpers.ViewFinder;
import di.RepositoryComponent;
import events.AppSession;
import network.BankingApi;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Loads the pay-people data of the user from the bank in the background: the enrolment, the
 * institution's settings, the contacts and the payments, each kept in the app session. Started with
 * "p2p_payments_only" only the payments are read again. The screen that waits for the load is
 * named by the Session kept under SESSION_KEY; without one (the screen has left the foreground)
 * the data is still kept and the screen reads it when it resumes.
 */
public class P2PService extends Service {

    /** The screen waiting for a load. */
    public interface Listener {
        void onP2PDataLoaded(boolean success, boolean paymentsOnly);

        /** The answer to a request a screen started (null when it failed), under its id. */
        void onP2PRequestDone(int requestId, android.os.Bundle result);
    }

    /** Holds the waiting screen in the app session. */
    public static final class Session {
        public final Listener listener;

        public Session(Listener listener) {
            this.listener = listener;
        }
    }

    public static final String SESSION_KEY = Session.class.getName();

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        final boolean paymentsOnly = intent != null && intent.getBooleanExtra("p2p_payments_only", false);
        final int requestId = intent != null ? intent.getIntExtra("p2p_request_id", 0) : 0;
        if (requestId != 0) {
            final android.os.Bundle args = intent.getBundleExtra("p2p_request_args");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final android.os.Bundle result = request(requestId, args);
                    // The payments change with each request, so they are read again.
                    load(true);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Session session = (Session) AppSession.getInstance().getData(SESSION_KEY);
                            if (session != null) {
                                session.listener.onP2PRequestDone(requestId, result);
                            }
                        }
                    });
                }
            }, "P2PService").start();
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = load(paymentsOnly);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Session session = (Session) AppSession.getInstance().getData(SESSION_KEY);
                        if (session != null) {
                            session.listener.onP2PDataLoaded(success, paymentsOnly);
                        }
                    }
                });
            }
        }, "P2PService").start();
        return START_NOT_STICKY;
    }

    /** Reads the data and keeps each part that came; false when a part could not be read. */
    public final boolean load(boolean paymentsOnly) {
        try {
            BankingApi api = ViewFinder.getEntryPoint(getApplicationContext(), RepositoryComponent.class).bankingApi();
            AppSession session = AppSession.getInstance();
            if (!paymentsOnly) {
                P2PUserDataContainer user = read(api.getP2PUser().execute(), P2PUserDataContainer.class);
                if (user == null) {
                    return false;
                }
                session.putData(user);
                P2PFIDataContainer fi = read(api.getP2PFi().execute(), P2PFIDataContainer.class);
                if (fi != null) {
                    session.putData(fi);
                }
                P2PContactsDataContainer contacts = read(api.getP2PContacts().execute(), P2PContactsDataContainer.class);
                if (contacts != null) {
                    session.putData(contacts);
                }
            }
            P2PPaymentsDataContainer payments = read(api.getP2PPayments().execute(), P2PPaymentsDataContainer.class);
            if (payments == null) {
                return false;
            }
            session.putData(payments);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the request of the id (1037 a payment, 1041 the cancel of one, 1039 a new contact, 1053 and
     * 1054 a held payment with its verification's handle, which sends or fails it) with the screen's
     * arguments; the answer's fields come back in a Bundle, null when the request failed. The
     * payment activities (1036) are the payments, which are read after each request.
     */
    public final android.os.Bundle request(int requestId, android.os.Bundle args) {
        if (requestId == 1036) {
            return new android.os.Bundle();
        }
        try {
            BankingApi api = ViewFinder.getEntryPoint(getApplicationContext(), RepositoryComponent.class).bankingApi();
            java.util.Map<String, String> body = new java.util.HashMap<>();
            for (String key : args.keySet()) {
                Object value = args.get(key);
                if (value instanceof android.os.Parcelable || value instanceof android.os.Parcelable[]) {
                    continue; // the screen's own copy of a contact entry
                }
                body.put(key.replace("p2p_key_payment_", "").replace("p2p_key_", ""), value == null ? null : String.valueOf(value));
            }
            Response<ResponseBody> response;
            if (requestId == 1037) {
                response = api.sendP2PPayment(body).execute();
            } else if (requestId == 1041) {
                response = api.cancelP2PPayment(body).execute();
            } else if (requestId == 1039) {
                // The contact added is kept in the session, where the pay tab reads it.
                P2PContactDataContainer contact = read(api.addP2PContact(body).execute(), P2PContactDataContainer.class);
                if (contact != null) {
                    AppSession.getInstance().putData(contact);
                }
                return contact == null ? null : new android.os.Bundle(args);
            } else if (requestId == 1053 || requestId == 1054) {
                // The held payment, as the bank answers it, is kept in the session, where its screen reads it.
                P2PPaymentDataContainer payment = read(api.sendP2PPayment(body).execute(), P2PPaymentDataContainer.class);
                AppSession.getInstance().putData(payment);
                return payment == null ? null : new android.os.Bundle(args);
            } else {
                return null;
            }
            java.util.Map<?, ?> answer = read(response, java.util.Map.class);
            if (answer == null) {
                return null;
            }
            android.os.Bundle result = new android.os.Bundle(args);
            for (java.util.Map.Entry<?, ?> entry : answer.entrySet()) {
                result.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer's JSON read as the type; null when the answer is an error or empty. */
    private static <T> T read(Response<ResponseBody> response, Class<T> type) throws java.io.IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
