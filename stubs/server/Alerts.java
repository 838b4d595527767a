// Stand-in for the bank's servers (not the bank's code): the push alert subscriptions of the in-memory server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The alert subscriptions of the bank stand-in, under .../fis/{fiid}/users/{userId}/alert-subscriptions:
 * GET lists the user's subscriptions, POST keeps a new one under a new id, PUT .../{id} replaces one
 * of the user's. A subscription (JSON: subscriptionType, entries [{key, value}], subscriptionActions
 * [{actionType, entries}]) names an account event, one of the user's accounts in its ACCOUNTID entry,
 * a THRESHOLD amount for the threshold events, and SENDMSG actions with a PROTOCOL and a
 * DESTINATIONID; anything else is refused.
 */
final class Alerts {

    static final Set<String> EVENTS = Set.of("LOW_BALANCE", "HIGH_BALANCE", "DEPOSIT", "WITHDRAWAL", "LARGE_TRANSACTION");
    private static final Set<String> THRESHOLD_EVENTS = Set.of("LOW_BALANCE", "HIGH_BALANCE", "LARGE_TRANSACTION");

    /** The subscriptions each user keeps, in the order they were made. */
    private static final Map<BankData.User, List<JsonObject>> BOOKS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100);

    private Alerts() {
    }

    /** The answer to an alert subscription request, or null when the path is not this service's. */
    static BankServer.Answer route(BankData data, BankData.Session session, String method, String[] segments, byte[] body) {
        int n = segments.length;
        int at = -1;
        for (int i = 0; i < n; i++) {
            if ("alert-subscriptions".equals(segments[i])) {
                at = i;
            }
        }
        if (at < 0 || at < n - 2) {
            return null;
        }
        if (!data.isInstitution(after(segments, "fis")) || !session.user.userId.equals(after(segments, "users"))) {
            return BankServer.Answer.error(403, "APP_ERROR", "403", "Those alerts are not yours.");
        }
        List<JsonObject> book = subscriptions(session.user);
        if ("GET".equals(method) && at == n - 1) {
            JsonArray list = new JsonArray();
            synchronized (book) {
                book.forEach(list::add);
            }
            JsonObject answer = new JsonObject();
            answer.add("subscriptions", list);
            return BankServer.Answer.json(200, answer.toString());
        }
        boolean create = "POST".equals(method) && at == n - 1;
        boolean replace = "PUT".equals(method) && at == n - 2;
        if (!create && !replace) {
            return null;
        }
        JsonObject subscription;
        try {
            subscription = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return BankServer.Answer.error(400, "USER_ERROR", "400", "The alert is not valid.");
        }
        String error = check(session.user, subscription);
        if (error != null) {
            return BankServer.Answer.error(400, "USER_ERROR", "400", error);
        }
        String id = create ? "AL" + NEXT_ID.incrementAndGet() : segments[n - 1];
        subscription.addProperty("id", id);
        subscription.addProperty("bankId", session.user.userId);
        subscription.addProperty("status", "A");
        synchronized (book) {
            if (replace && !book.removeIf(kept -> id.equals(kept.get("id").getAsString()))) {
                return BankServer.Answer.error(404, "APP_ERROR", "404", "That alert is not one of yours.");
            }
            book.add(subscription);
        }
        return BankServer.Answer.json(create ? 201 : 200, subscription.toString());
    }

    /** The user's subscriptions (a live list; lock it to read). */
    static List<JsonObject> subscriptions(BankData.User user) {
        return BOOKS.computeIfAbsent(user, u -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Null for a subscription the bank keeps; else why it is refused. */
    private static String check(BankData.User user, JsonObject subscription) {
        String type = text(subscription, "subscriptionType");
        if (type == null || !EVENTS.contains(type)) {
            return "Unknown alert.";
        }
        String accountId = value(subscription.get("entries"), "ACCOUNTID");
        boolean own = false;
        for (BankData.Account account : user.accounts) {
            own |= account.id.equals(accountId);
        }
        if (!own) {
            return "That account is not yours.";
        }
        String threshold = value(subscription.get("entries"), "THRESHOLD");
        if (THRESHOLD_EVENTS.contains(type)) {
            try {
                if (threshold == null || new BigDecimal(threshold.replace(",", "")).signum() <= 0) {
                    return "Enter an amount greater than zero.";
                }
            } catch (NumberFormatException e) {
                return "Enter an amount greater than zero.";
            }
        }
        JsonElement actions = subscription.get("subscriptionActions");
        if (actions == null || !actions.isJsonArray()) {
            return "The alert goes nowhere.";
        }
        for (JsonElement action : actions.getAsJsonArray()) {
            JsonObject object = action.getAsJsonObject();
            if (!"SENDMSG".equals(text(object, "actionType"))
                    || value(object.get("entries"), "PROTOCOL") == null || value(object.get("entries"), "DESTINATIONID") == null) {
                return "The alert goes nowhere.";
            }
        }
        return null;
    }

    /** The value of the entry of this key in a list of {key, value}; null when there is none. */
    static String value(JsonElement entries, String key) {
        if (entries != null && entries.isJsonArray()) {
            for (JsonElement entry : entries.getAsJsonArray()) {
                if (entry.isJsonObject() && key.equals(text(entry.getAsJsonObject(), "key"))) {
                    return text(entry.getAsJsonObject(), "value");
                }
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String after(String[] segments, String name) {
        for (int i = 0; i < segments.length - 1; i++) {
            if (name.equals(segments[i])) {
                return segments[i + 1];
            }
        }
        return null;
    }
}
