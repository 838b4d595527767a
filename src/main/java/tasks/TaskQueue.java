package tasks;

import android.net.Uri;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;

import events.AppSession;

/**
 * Deep links opened from outside the app. A link that arrives while the user is logged in opens
 * its screen at once; one that arrives before login waits here until the home or accounts screen
 * runs it after login.
 */
public final class TaskQueue {

    private static Uri pendingLink;

    public static synchronized void handleDeepLink(IFSActivityController activity, Uri link) {
        if (link == null) {
            return;
        }
        if (AppSession.getInstance().isLoggedIn) {
            open(activity, link);
        } else {
            pendingLink = link;
        }
    }

    public static synchronized boolean hasPending() {
        return pendingLink != null;
    }

    public static boolean hasPendingTasks() {
        return hasPending();
    }

    /** Opens the waiting link, once. */
    public static void processPending(IFSActivityController activity) {
        Uri link;
        synchronized (TaskQueue.class) {
            link = pendingLink;
            pendingLink = null;
        }
        if (link != null && activity != null) {
            open(activity, link);
        }
    }

    public static void runPendingTasks(IFSActivityController activity) {
        processPending(activity);
    }

    private static void open(IFSActivityController activity, Uri link) {
        Item item = NavigationManager.getItemForLink(link.toString());
        if (item != null) {
            NavigationManager.navigate(activity, item);
        }
    }
}
