// Stand-in for the messaging SDK's server (not the vendor's code): sessions, user updates and messages in memory.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The messaging SDK's server, beside the bank stand-in: the paths under /api/mobile/. A device starts a
 * session for a user alias (its user guid is made from the alias), updates the user and its push and
 * location settings, sends messages into a thread of its own (create_message, also the notification's
 * quick reply), reads a thread of its own (get_messages) and logs out. Everything is kept in memory.
 */
public final class Messaging {

    private static final Map<String, String> USER_BY_DEVICE = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> SETTINGS_BY_DEVICE = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> MESSAGES_BY_THREAD = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<String, Map<String, String>> THREAD_TIMES_BY_USER = new ConcurrentHashMap<>();
    private static final Map<String, String> OWNER_BY_THREAD = new ConcurrentHashMap<>();

    private Messaging() {
    }

    /** The texts sent into a thread, oldest first. */
    public static List<String> messages(String threadGuid) {
        List<String> texts = new ArrayList<>();
        for (Map<String, Object> message : thread(threadGuid)) {
            texts.add((String) message.get("content"));
        }
        return texts;
    }

    private static List<Map<String, Object>> thread(String threadGuid) {
        List<Map<String, Object>> thread = MESSAGES_BY_THREAD.get(threadGuid);
        return thread == null ? Collections.emptyList() : new ArrayList<>(thread);
    }

    /** The answer to a messaging request, or null when the path is not the messaging server's. */
    static BankServer.Answer route(String method, String path, String query, String deviceGuid, byte[] body) {
        if (!path.startsWith("/api/mobile/")) {
            return null;
        }
        JsonObject request = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String device = deviceGuid != null ? deviceGuid : text(request, "deviceGuid");
        if ("POST".equals(method) && path.endsWith("/sessions/start")) {
            String alias = text(request, "alias");
            if (alias == null || alias.isEmpty() || device == null) {
                return BankServer.Answer.json(422, "{\"error\":\"alias and deviceGuid are needed\"}");
            }
            String userGuid = "user-" + Integer.toHexString(alias.toLowerCase().hashCode());
            USER_BY_DEVICE.put(device, userGuid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userGuid", userGuid);
            data.put("optedOutOfPush", false);
            data.put("userAvatarUrl", "");
            data.put("unreadCount", 0);
            return BankServer.Answer.json(200, Json.write(Collections.singletonMap("data", data)));
        }
        if (device == null || !USER_BY_DEVICE.containsKey(device)) {
            return BankServer.Answer.json(401, "{\"error\":\"no session for this device\"}");
        }
        if ("POST".equals(method) && path.endsWith("/general/logout")) {
            USER_BY_DEVICE.remove(device);
            return BankServer.Answer.json(200, "{}");
        }
        if (path.endsWith("/users/update") || path.endsWith("/update_push_preferences")
                || path.endsWith("/update_location_tracking")) {
            Map<String, Object> settings = SETTINGS_BY_DEVICE.computeIfAbsent(device, d -> new ConcurrentHashMap<>());
            for (String key : request.keySet()) {
                if (!request.get(key).isJsonNull()) {
                    settings.put(key, request.get(key).toString());
                }
            }
            return BankServer.Answer.json(200, "{}");
        }
        if ("POST".equals(method) && path.endsWith("/messages/create_message")) {
            String thread = text(request, "guid");
            String content = text(request, "content");
            if (thread == null || content == null || content.trim().isEmpty()) {
                return BankServer.Answer.json(422, "{\"error\":\"guid and content are needed\"}");
            }
            // A thread is the user's who opened it with the first message; no one else writes into it.
            String user = USER_BY_DEVICE.get(device);
            if (!OWNER_BY_THREAD.computeIfAbsent(thread, t -> user).equals(user)) {
                return BankServer.Answer.json(404, "{\"error\":\"no such thread\"}");
            }
            String createdAt = Instant.now().toString();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("guid", "message-" + NEXT_ID.getAndIncrement());
            data.put("content", content);
            data.put("fromAdmin", false);
            data.put("createdAt", createdAt);
            MESSAGES_BY_THREAD.computeIfAbsent(thread, t -> Collections.synchronizedList(new ArrayList<>())).add(data);
            THREAD_TIMES_BY_USER.computeIfAbsent(USER_BY_DEVICE.get(device), u -> new ConcurrentHashMap<>())
                    .put(thread, createdAt);
            return BankServer.Answer.json(200, Json.write(Collections.singletonMap("data", data)));
        }
        if ("GET".equals(method) && path.endsWith("/messages/get_messages")) {
            // One thread of the user's own, its messages oldest first.
            String thread = query == null ? null
                    : URLDecoder.decode(query.replaceAll("(^|.*&)guid=([^&]*).*", "$2"), StandardCharsets.UTF_8);
            if (thread == null || !USER_BY_DEVICE.get(device).equals(OWNER_BY_THREAD.get(thread))) {
                return BankServer.Answer.json(404, "{\"error\":\"no such thread\"}");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("threadGuid", thread);
            data.put("messages", thread(thread));
            return BankServer.Answer.json(200, Json.write(Collections.singletonMap("data", data)));
        }
        if ("GET".equals(method) && path.endsWith("/messages/get_inbox")) {
            // The user's conversations, the latest first, each with its last message; one page.
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, String> threads = THREAD_TIMES_BY_USER.getOrDefault(USER_BY_DEVICE.get(device),
                    Collections.emptyMap());
            for (Map.Entry<String, String> thread : threads.entrySet()) {
                List<String> messages = messages(thread.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("guid", thread.getKey());
                item.put("type", "talk");
                item.put("title", "");
                item.put("text", messages.isEmpty() ? "" : messages.get(messages.size() - 1));
                item.put("createdAt", thread.getValue());
                item.put("read", false);
                items.add(item);
            }
            items.sort((a, b) -> ((String) b.get("createdAt")).compareTo((String) a.get("createdAt")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("page", 1);
            data.put("hasMore", false);
            data.put("items", items);
            return BankServer.Answer.json(200, Json.write(Collections.singletonMap("data", data)));
        }
        return BankServer.Answer.json(404, "{\"error\":\"unknown request\"}");
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
