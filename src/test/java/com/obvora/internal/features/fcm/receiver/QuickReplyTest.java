/*
 * Checks that a reply typed into a message notification reaches the messaging server only for the
 * current user's own thread. The test points the SDK at the local test server and starts a session
 * as one user, who posts into thread-jo. It then switches the session to a second user and fires
 * two quick-reply PendingIntents carrying RemoteInput text. Afterwards it checks the server's
 * contents for both threads, and that the reply receiver went async and finished its pending
 * result. Each wait goes through waitFor, which pumps the main looper so callbacks can run.
 */
package com.obvora.internal.features.fcm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.RemoteInput;

import com.obvora.external.pulsate.factory.PulsateFactory;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.internal.PulsateProvider;
import com.obvora.internal.data.model.feed.messages.PulsateMessage;
import com.obvora.internal.features.feed.thread.PulsateThreadUtils;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BankServer;
import server.Messaging;

/**
 * A reply typed into a message's notification goes through the SDK's reply receiver to the
 * messaging server, into the user's own thread only. (A plain Application: the SDK needs none of the app's start.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReplyTest {

    @Test
    public void notificationReplyReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server URL goes into the SDK's settings before getDI is called, so it is already
        // there when the SDK is built.
        app.getSharedPreferences("pulsate_settings", 0).edit()
                .putString("serverUrl", BankServer.baseUrl()).commit();
        PulsateProvider.getDI(app);
        // The message into thread-jo is sent while jo.reyes is signed in, so that thread holds
        // exactly one message before the switch; the check at the end compares against it.
        startSession("jo.reyes");
        TestObserver<PulsateMessage> sent = new TestObserver<>();
        PulsateThreadUtils.INSTANCE.sendMessage("thread-jo", "Is my card on its way?", sent);
        waitFor(() -> sent.values().size() == 1);
        // From here on the session belongs to alex.morgan, so thread-jo is someone else's thread.
        startSession("alex.morgan");

        // a reply into another user's thread is refused; one into the user's own arrives
        reply(app, "thread-jo", "Not mine to answer");
        reply(app, "thread-7", "Thanks, see you at the branch");

        // Only thread-7 is waited on; the check of thread-jo that follows expects jo's single
        // message and nothing more.
        waitFor(() -> !Messaging.messages("thread-7").isEmpty());
        List<String> expected = Collections.singletonList("Thanks, see you at the branch");
        // A singleton list also fails if the reply was stored twice.
        assertEquals(expected, Messaging.messages("thread-7"));
        assertEquals(Collections.singletonList("Is my card on its way?"), Messaging.messages("thread-jo"));
        // the broadcast is held open while the reply is sent, and let go once it is
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .map(w -> w.broadcastReceiver)
                .filter(r -> r instanceof PulsateNotificationQuickReplyService).findFirst().get();
        // wentAsync is true only if the receiver called goAsync().
        assertTrue(shadowOf(receiver).wentAsync());
        // The original PendingResult's future completes once finish() is called on it, which ends
        // the async broadcast.
        waitFor(() -> shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().isDone());
        assertTrue(shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().isDone());
    }

    /**
     * The one-element array lets the anonymous listener hand its outcome to this thread; null
     * means no callback yet, and a failure carries the error text into the assertion message.
     */
    private static void startSession(String alias) throws Exception {
        String[] session = new String[1];
        PulsateFactory.INSTANCE.getInstance().startPulsateSessionForAlias(alias,
                new IPulsateRequestListener() {
                    public void onSuccess() { session[0] = "started"; }
                    public void onError(Throwable t) { session[0] = "failed: " + t; }
                });
        waitFor(() -> session[0] != null);
        assertEquals("started", session[0]);
    }

    /** Types the text into the reply field of the thread's notification. */
    private static void reply(Application app, String thread, String text) throws Exception {
        PendingIntent reply = PulsateNotificationQuickReplyService.Companion
                .getPendingIntent(app, thread, "talk");
        // RemoteInput.addResultsToIntent stores the text under "key_text_reply" in the intent's
        // clip data, as the system does for a typed notification reply; the receiver has to read
        // the same key.
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", text);
        RemoteInput.addResultsToIntent(
                new RemoteInput[] {new RemoteInput.Builder("key_text_reply").build()}, typed, results);
        // The typed intent is the fill-in for the PendingIntent, so its reply results are merged
        // into the broadcast that is sent.
        reply.send(app, 0, typed);
    }

    /**
     * Runs up to 200 rounds, roughly 5 s of sleeping. Each round idles the main looper so posted
     * callbacks run, then sleeps 25 ms so background threads can progress. It returns silently on
     * timeout, so the assertion that follows reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
