package com.banking.bankinglibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (README): starts the launcher activity of the manifest the way Android does, with
 * the manifest's application, then each screen that it hands on to; prints each screen's view tree with
 * its texts. Run on request only (its name is no test's). Robolectric's native graphics can't load the
 * system fonts here, so no picture of the screens is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        int port = server.BankServer.start();
        System.out.println("bank server stand-in on 127.0.0.1:" + port);
        com.banking.bankinglibrary.utils.RequestHeaders.baseUrl = server.BankServer.baseUrl();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // a device has an id (the app keys the remembered login id with it); Robolectric's has none
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "3c9e1f02a6b4d587");
        System.out.println("APPLICATION " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 1; intent != null && step <= Integer.getInteger("screens", 4); step++) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("\nSCREEN " + step + ": " + screen.getName() + " started by " + intent);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ShadowLooper.idleMainLooper();
            StringBuilder tree = new StringBuilder();
            dump(activity.getWindow().getDecorView(), 1, tree);
            System.out.print(tree);
            String user = System.getProperty("login.user");
            if (user != null && activity.findViewById(R.id.Btn_Login) != null) {
                // signs in from the form as a user would (-Dlogin.user=... -Dlogin.password=...)
                System.out.println("SIGN IN as " + user);
                ((TextView) activity.findViewById(R.id.Edt_UserId)).setText(user);
                ((TextView) activity.findViewById(R.id.Edt_Password)).setText(System.getProperty("login.password", ""));
                activity.findViewById(R.id.Btn_Login).performClick();
            }
            // let the screen's own timers and tasks run, then follow the screen it starts
            Intent next = null;
            for (int second = 0; next == null && second < 25; second++) {
                runStartedServices();
                Thread.sleep(200);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) next = null;
            }
            System.out.println(next == null ? "(no next screen)" : "NEXT " + next + " extras=" + next.getExtras());
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    private static final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> SERVICES =
            new java.util.HashMap<>();

    /**
     * Android runs the services that a screen starts, one instance a service while it runs; Robolectric
     * only records them.
     */
    private static void runStartedServices() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("service started: " + service.getComponent().getClassName());
            Class<? extends android.app.Service> type =
                    Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
            org.robolectric.android.controller.ServiceController<?> running = SERVICES.get(type);
            if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
                running = Robolectric.buildService(type, service).create();
                SERVICES.put(type, running);
            }
            running.withIntent(service).startCommand(0, 1);
        }
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id with no resource name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
