/*
 * Checks that the inbox lists the signed-in user's single conversation from the test server and
 * opens it, with a reply sent there reaching the server. The test points the SDK at the local
 * server, starts a session for sam.lee and posts one message into thread-j1. It then launches
 * PulsateInboxActivity with the same intent flags showFeed uses. It checks the row's text and
 * local timestamp, clicks into the conversation, sends a second message, and compares both the
 * screen and the server's list. Every asynchronous step is awaited through waitFor.
 */
package com.obvora.internal.features.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvora.R;
import com.obvora.external.pulsate.factory.PulsateFactory;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.internal.PulsateProvider;
import com.obvora.internal.data.model.feed.messages.PulsateMessage;
import com.obvora.internal.features.feed.thread.PulsateThreadUtils;

import io.reactivex.rxjava3.observers.TestObserver;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.BankServer;
import server.Messaging;

/**
 * The inbox, opened as the SDK's showFeed opens it, lists the user's conversation that the
 * messaging server holds, with its last message and its time as a local date and time; the
 * conversation opened from it shows its messages, and a reply sent there joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PulsateInboxActivityTest {

    @Test
    public void feedShowsTheConversationOnTheServerAndOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pulsate_settings", 0).edit()
                .putString("serverUrl", BankServer.baseUrl()).commit();
        PulsateProvider.getDI(app);
        String[] session = new String[1];
        // The array holds the listener's outcome: null until a callback runs, "started" on
        // success, or the error text.
        PulsateFactory.INSTANCE.getInstance().startPulsateSessionForAlias("sam.lee",
                new IPulsateRequestListener() {
                    public void onSuccess() { session[0] = "started"; }
                    public void onError(Throwable t) { session[0] = "failed: " + t; }
                });
        waitFor(() -> session[0] != null);
        assertEquals("started", session[0]);
        TestObserver<PulsateMessage> sent = new TestObserver<>();
        PulsateThreadUtils.INSTANCE.sendMessage("thread-j1", "Is the branch open on Saturday?", sent);
        // The TestObserver receives the stored message, and its createdAt value is used below to
        // build the expected date text.
        waitFor(() -> sent.values().size() == 1);

        Intent showFeed = new Intent().setClassName(app, PulsateInboxActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityController<PulsateInboxActivity> inbox =
                Robolectric.buildActivity(PulsateInboxActivity.class, showFeed).setup();
        RecyclerView list = inbox.get().findViewById(R.id.aic_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // Exactly one row means the server returned only this user's conversation.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(0, 0);
        // A RecyclerView creates its child rows only during layout; without measure and layout,
        // getChildAt(0) returns null. measure(0, 0) passes UNSPECIFIED specs.
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        TextView text = row.findViewById(R.id.first_admin_text_message);
        assertEquals("Is the branch open on Saturday?", text.getText().toString());
        String sentAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(Date.from(Instant.parse(sent.values().get(0).getCreatedAt())));
        assertEquals(sentAt, ((TextView) row.findViewById(R.id.text_date)).getText().toString());
        // A plain text message shows no yes/no buttons.
        assertEquals(View.GONE, row.findViewById(R.id.btn_yes_no).getVisibility());

        row.performClick();
        waitFor(() -> inbox.get().findViewById(R.id.recyclerView) != null);
        RecyclerView thread = inbox.get().findViewById(R.id.recyclerView);
        // The conversation opens with the single message already on the server.
        waitFor(() -> thread.getAdapter().getItemCount() == 1);
        ((EditText) inbox.get().findViewById(R.id.messageText)).setText("And on Sunday?");
        inbox.get().findViewById(R.id.sendBtn).performClick();
        // The count reaching 2 shows the sent reply was added to the list.
        waitFor(() -> thread.getAdapter().getItemCount() == 2);

        thread.measure(0, 0);
        // Lays out the thread list again so the new row exists as a child.
        thread.layout(0, 0, 1080, 1920);
        assertEquals("Is the branch open on Saturday?",
                ((TextView) thread.getChildAt(0).findViewById(R.id.text_message)).getText().toString());
        assertEquals("And on Sunday?", ((TextView) thread.getChildAt(1).findViewById(R.id.text_message)).getText().toString());
        // The server keeps the messages in the order they were sent.
        assertEquals(Arrays.asList("Is the branch open on Saturday?", "And on Sunday?"), Messaging.messages("thread-j1"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
