package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.SessionTimer;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.home.controllers.HomePageController;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import events.AppSession;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import locator.ServiceLocator;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import server.BankServer;
import vault.SecureVaultWrapper;

/** Tests' sign-in: from the login form as the user signs in, running what the app starts. */
public final class SignIn {

    private static final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();
    private static Application owner;
    private static int startId;

    /** Signs in from the login form; answers the intent of the screen the sign-in opens. */
    public static Intent signIn(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshInstall();
        // the pre-login configuration the splash fetches before it opens the login screen
        ServiceController<UnSecuredConfigService> config = Robolectric.buildService(UnSecuredConfigService.class,
                new Intent(app, UnSecuredConfigService.class)).create().startCommand(0, 1);
        run(() -> shadowOf(config.get()).isStoppedBySelf());
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
        ((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
        login.findViewById(R.id.Btn_Login).performClick();
        Intent[] next = new Intent[1];
        run(() -> {
            for (Intent screen; next[0] == null && ((screen = shadowOf(login).getNextStartedActivity()) != null
                    || (screen = shadowOf(app).getNextStartedActivity()) != null); ) {
                next[0] = screen.getComponent().getClassName().equals(LoginActivity.class.getName()) ? null : screen;
            }
            return next[0] != null;
        });
        assertNotNull("the sign-in opened no screen", next[0]);
        // what the sign-in still started, and the answers to what it sent (a late answer would reach
        // this sign-in's screens in a later test)
        settle();
        return next[0];
    }

    /** Runs what the app still started, until the answers to all that it sent have come. */
    public static void settle() throws Exception {
        run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null
                && (!running.containsKey(NetworkService.class) || shadowOf(running.get(NetworkService.class).get()).isStoppedBySelf()));
    }

    /** Each test is a fresh install: a new process, with no screen, session or vault of an earlier test. */
    public static void freshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new session with no listener of an earlier test's screens, and no vault left on the device
        AppSession.getInstance().reset();
        ServiceLocator.reset();
        SecureVaultWrapper.reset(app);
        // and a new process's inactivity timer, not the idle time that earlier tests' screens added up
        SessionTimer timer = SessionTimer.getInstance();
        timer.cancelTimer();
        timer.resetElapsed();
        timer.lastActivity = 0L;
        timer.timeoutListener = null;
        // and a new process's event bus, on which no screen of an earlier test still listens
        Field listening = EventBus.class.getDeclaredField("typesBySubscriber");
        listening.setAccessible(true);
        for (Object listener : new ArrayList<>(((Map<?, ?>) listening.get(Utils.getEventBus())).keySet())) {
            if (listener instanceof Activity || listener instanceof Fragment) {
                Utils.getEventBus().unregister(listener);
            }
        }
        // and a new process's local broadcasts, which no screen of an earlier test still hears
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(broadcasts)).keySet())) {
            Class<?> screen = receiver.getClass().getEnclosingClass();
            if (screen != null && (Activity.class.isAssignableFrom(screen) || Fragment.class.isAssignableFrom(screen))) {
                broadcasts.unregisterReceiver((BroadcastReceiver) receiver);
            }
        }
        RequestHeaders.baseUrl = BankServer.baseUrl();
        // the device's id, which keys the login id the app keeps encrypted
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3c9e1f02a6b4d587");
    }

    /** The account listing, asked of the bank as the screens that need it ask (the accounts request). */
    public static void loadAccounts() throws Exception {
        AccountDetailsInfoObj accounts = new AccountDetailsInfoObj();
        accounts.setFIID(Utils.getString(R.string.fiid));
        accounts.setFICustomerId(AppSession.getInstance().customerId);
        assertEquals(NetworkService.STATUS_SUCCESS,
                NetworkService.send(NetworkService.createRequest(accounts), accounts.getRequestType()).arg1);
    }

    /** Runs what the app starts until done (a bounded number of steps). */
    public static void run(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            step();
        }
    }

    /** One step: the services the app stopped end, those it started run as Android runs them (one
     *  instance a service while it runs), then the main looper. */
    public static void step() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (owner != app) { // the services of an earlier test ran in another application
            running.clear();
            owner = app;
        }
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = running.remove(Class.forName(stopped.getComponent().getClassName()));
            if (controller != null) controller.destroy();
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = running.get(type);
            if (controller == null || shadowOf(controller.get()).isStoppedBySelf()) {
                controller = Robolectric.buildService(type, started).create();
                running.put(type, controller);
            }
            controller.withIntent(started).startCommand(0, ++startId);
        }
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Runs what the app started until a screen opens another one; that screen's intent. */
    public static Intent nextScreen(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        run(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    /** From the second factor's confirm screen: a text to the phone on file, which the user answers
     *  yes; the screen that the sign-in opens next. */
    public static Intent answerText(Intent confirmScreen, String user) throws Exception {
        ActivityController<MFAConfirmIdActivity> confirm = Robolectric.buildActivity(MFAConfirmIdActivity.class, confirmScreen).setup();
        confirm.get().findViewById(R.id.btn_txtme).performClick();
        Intent poll = nextScreen(confirm.get());
        confirm.pause().stop().destroy(); // Android ends the screen that finished
        Activity waiting = Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get();
        BankServer.data().secondFactor.reply(BankServer.data().users.get(user).phone, "Y");
        return nextScreen(waiting);
    }

    /** The screen a sign-in opens: the home page or the accounts, as the signed-in configuration says. */
    public static Class<?> accountsScreen() {
        return AccountNavigation.INSTANCE.getNavigator().isAccountsHomePage()
                ? HomePageController.class : AccountDetailActivity.class;
    }

    /**
     * The user fills in the form of the bank's page that the web view loaded (asked for with the
     * app's headers, and holding the field named) and sends it with the page's cookie; the address
     * the page ends on.
     */
    public static String submitBanksPage(ShadowWebView web, String field, String form) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> header : web.getLastAdditionalHttpHeaders().entrySet()) {
            get.setRequestProperty(header.getKey(), header.getValue());
        }
        String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("name=\"" + field + "\""));
        HttpURLConnection post = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", get.getHeaderField("Set-Cookie").split(";")[0]);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return post.getHeaderField("Location");
    }

    /** The texts of a view and its children, in order, each followed by '|'. */
    /** Whether the view shows within the row: it and each of its containers up to the row are visible. */
    public static boolean shownIn(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    public static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
