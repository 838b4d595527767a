// Stand-in for the bank's servers (not the bank's code): the core API that the app's commands call.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * The core API of the bank stand-in, answered from BankData: the pre-login configuration (GET
 * .../pre-login-config/{bankId}, before sign-in), and for a signed-in user the account cards (GET
 * .../accounts and .../accounts/pages), check images (GET .../check-images), deposit slip images (GET
 * .../deposit-slips/{slipId}/images), the home page (GET
 * .../home-page), the offers of a zone (GET .../offers/segmint/zones/{zoneId}), the card services
 * sessions (GET .../ondot-sessions), the live chat configuration (GET .../glia-config) and the
 * BioCatch decision (POST .../biocatch/{action}). Answers carry the header by which the commands
 * know them valid; errors are the core API's JSON error (code and message).
 */
final class Core {

    /** The bank id the app's pre-login configuration request names this institution by. */
    static final String BANK_ID = "00516";

    private Core() {
    }

    /** The pre-login configuration, or null when the request is not one. */
    static BankServer.Answer preLogin(BankData data, String method, String[] segments) {
        int n = segments.length;
        if (!"GET".equals(method) || n < 2 || !"pre-login-config".equals(segments[n - 2])) {
            return null;
        }
        String bankId = segments[n - 1];
        if (!BANK_ID.equals(bankId) && !data.isInstitution(bankId)) {
            return jsonError(404, "E-404", "Unknown institution.");
        }
        return valid(BankServer.Answer.json(200, Json.write(map("fi", data.institutionName))));
    }

    /** The answer to a signed-in core request, or null when the path is not one of this API's. */
    static BankServer.Answer route(BankData data, BankData.Session session, String method, String[] segments,
                                   Map<String, String> query, byte[] body) {
        int n = segments.length;
        String last = segments[n - 1];
        String parent = n > 1 ? segments[n - 2] : "";
        BankData.User user = session.user;
        boolean paged = "accounts".equals(parent) && "pages".equals(last);
        boolean listed = "accounts".equals(last) && !"customers".equals(n > 2 ? segments[n - 3] : "")
                && !"zones".equals(parent); // not the offers of a zone named accounts
        if ("GET".equals(method) && (paged || listed)) {
            return valid(BankServer.Answer.json(200, Json.write(accounts(user,
                    !"false".equals(query.get("includeAccounts")), !"false".equals(query.get("includeDetails"))))));
        }
        if ("GET".equals(method) && "transactions".equals(last) && !"accounts".equals(n > 2 ? segments[n - 3] : "")) {
            // A page of history as the gateway sends it: transactions?accountId=&dateRangeStart=&dateRangeEnd=
            // (dates "yyyy-MM-dd hh:mm:ss"; only the day counts).
            java.time.LocalDate start;
            java.time.LocalDate end;
            try {
                start = day(query.get("dateRangeStart"));
                end = day(query.get("dateRangeEnd"));
            } catch (java.time.DateTimeException | StringIndexOutOfBoundsException e) {
                return jsonError(400, "E-400", "The dates of the request are not valid.");
            }
            String json = data.historyJson(session, data.institutionNumber, user.userId, query.get("accountId"), start, end);
            return json == null ? jsonError(403, "E-403", "That account is not yours.") : valid(BankServer.Answer.json(200, json));
        }
        if ("POST".equals(method) && n > 3 && "users".equals(segments[n - 3]) && "customers".equals(n > 4 ? segments[n - 5] : "")
                && USER_ACTIONS.contains(last)) {
            // An administrator's action on one business user: .../customers/{customerId}/users/{userId}/{action}.
            String customerId = segments[n - 4];
            String target = segments[n - 2];
            if (!customerId.equals(user.customerId)) {
                return jsonError(403, "E-403", "That customer is not yours.");
            }
            if (target.isEmpty() || target.equals(user.userId)) {
                return jsonError(400, "E-400", "The user of the request is not valid.");
            }
            if ("password-reset".equals(last) && (field(body, "destinationId") == null || field(body, "destinationId").isEmpty())) {
                return jsonError(400, "E-400", "Choose where to send the new password.");
            }
            Map<String, Object> managed = managedUser(user, target);
            if (managed == null) {
                return jsonError(404, "E-404", "No such user.");
            }
            if ("hold".equals(last) || "unhold".equals(last)) {
                managed.put("access", "unhold".equals(last));
                managed.put("status", "unhold".equals(last) ? "Active" : "On hold");
            } else if (!"access-code".equals(last)) {
                managed.put("locked", false); // an unlock, or a new password
            }
            if ("access-code".equals(last)) {
                int code = Math.floorMod((target + session.id).hashCode(), 900000) + 100000;
                return valid(BankServer.Answer.json(200, Json.write(map("userId", target, "accessCode", String.valueOf(code)))));
            }
            return valid(BankServer.Answer.empty(204));
        }
        if ("PUT".equals(method) && "preferences".equals(parent) && "favorites".equals(last)) {
            // {"accountPreferences":[{"id":<preferenceId>,"isFavorite":true|false}, ...]}; ids of
            // accounts that are not the user's are refused, and nothing is changed then.
            Map<String, Boolean> changes = new LinkedHashMap<>();
            try {
                com.google.gson.JsonArray list = com.google.gson.JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("accountPreferences");
                for (com.google.gson.JsonElement element : list) {
                    com.google.gson.JsonObject entry = element.getAsJsonObject();
                    changes.put(entry.get("id").getAsString(), entry.get("isFavorite").getAsBoolean());
                }
            } catch (RuntimeException e) {
                return jsonError(400, "E-400", "The favorites of the request are not valid.");
            }
            for (String id : changes.keySet()) {
                if (findAccount(user, id) == null) {
                    return jsonError(403, "E-403", "That account is not yours.");
                }
            }
            Set<String> favorites = favorites(user);
            for (Map.Entry<String, Boolean> change : changes.entrySet()) {
                if (change.getValue()) {
                    favorites.add(change.getKey());
                } else {
                    favorites.remove(change.getKey());
                }
            }
            return valid(BankServer.Answer.empty(204));
        }
        if ("GET".equals(method) && "check-images".equals(last)) {
            return checkImage(user, query);
        }
        if ("GET".equals(method) && "images".equals(last) && n > 4 && "deposit-slips".equals(segments[n - 3])) {
            // .../customers/{customerId}/deposit-slips/{slipId}/images?accountId=&transactionDate=
            return slipImage(user, segments[n - 4], segments[n - 2], query);
        }
        if ("GET".equals(method) && "home-page".equals(last)) {
            return valid(BankServer.Answer.json(200, Json.write(homePage(user, query.get("pageType")))));
        }
        if ("GET".equals(method) && n > 3 && "offers".equals(segments[n - 4]) && "zones".equals(parent)) {
            if (!"segmint".equals(segments[n - 3])) {
                return jsonError(404, "E-404", "Unknown offer source.");
            }
            Integer limit;
            try {
                limit = query.get("limit") == null ? null : Integer.valueOf(query.get("limit"));
            } catch (NumberFormatException e) {
                return jsonError(400, "E-400", "The limit is not a number.");
            }
            return valid(BankServer.Answer.json(200, Json.write(offers(data, user, last, limit))));
        }
        if ("GET".equals(method) && "ondot-sessions".equals(last)) {
            String payload = Base64.getEncoder().encodeToString(Json.write(map("customerId", user.customerId,
                    "sessionId", session.id, "issued", System.currentTimeMillis())).getBytes(StandardCharsets.UTF_8));
            List<Object> list = new ArrayList<>();
            list.add(map("subscriberReferenceId", user.customerId, "ssoPayload", payload));
            // The card services' tokens of this institution and app, and the card server's address
            // (this stand-in; the card server itself is not rebuilt).
            String appToken = UUID.nameUUIDFromBytes(("app/" + data.institutionNumber).getBytes(StandardCharsets.UTF_8)).toString();
            String fiToken = UUID.nameUUIDFromBytes(("fi/" + data.institutionNumber).getBytes(StandardCharsets.UTF_8)).toString();
            return valid(BankServer.Answer.json(200, Json.write(map("responseDataList", list,
                    "appToken", appToken, "fiToken", fiToken, "domain", address()))));
        }
        if ("GET".equals(method) && "glia-config".equals(last)) {
            String site = "site-" + data.institutionNumber;
            String key = UUID.nameUUIDFromBytes((site + "/chat").getBytes(StandardCharsets.UTF_8)).toString();
            return valid(BankServer.Answer.json(200, Json.write(map("chat", map("siteId", site,
                    "siteApiKeyID", key, "siteApiKeySecret", UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString(),
                    "queueId", "queue-" + data.institutionNumber)))));
        }
        if ("POST".equals(method) && "biocatch".equals(parent)) {
            if (!"init".equals(last) && !"getScore".equals(last)) {
                return jsonError(404, "E-404", "Unknown BioCatch action.");
            }
            String customerId = field(body, "customerId");
            String sessionId = field(body, "customerSessionId");
            // A score for another customer, or without a BioCatch session, is sent for review.
            boolean own = customerId != null && (customerId.equals(user.customerId) || customerId.equals(user.userId)
                    || customerId.equalsIgnoreCase(user.loginId));
            String action = own && sessionId != null && !sessionId.isEmpty() ? "ALLOW" : "REVIEW";
            return valid(BankServer.Answer.json(200, Json.write(map("policyAction", action))));
        }
        return null;
    }

    /** The last path segments of an administrator's actions on a business user. */
    private static final Set<String> USER_ACTIONS = new java.util.HashSet<>(java.util.Arrays.asList(
            "hold", "unhold", "unlock", "access-code", "password-reset"));

    /** The business user of the administrator's user access configuration with this id, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> managedUser(BankData.User admin, String userId) {
        Object access = admin.configuration.get("UserAccessConfiguration");
        if (access instanceof Map) {
            for (Object managed : (List<Object>) ((Map<String, Object>) access).get("users")) {
                if (userId.equals(((Map<String, Object>) managed).get("userId"))) {
                    return (Map<String, Object>) managed;
                }
            }
        }
        return null;
    }

    /** The favorite accounts of each user (by user id); a user starts with the first account. */
    private static final Map<String, Set<String>> FAVORITES = new java.util.concurrent.ConcurrentHashMap<>();

    private static Set<String> favorites(BankData.User user) {
        return FAVORITES.computeIfAbsent(user.userId, key -> {
            Set<String> set = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
            if (!user.accounts.isEmpty()) {
                set.add(user.accounts.get(0).id);
            }
            return set;
        });
    }

    private static BankData.Account findAccount(BankData.User user, String id) {
        for (BankData.Account account : user.accounts) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** One feature card per account; with no accounts, a message instead. */
    private static Map<String, Object> accounts(BankData.User user, boolean includeAccounts, boolean includeDetails) {
        List<Object> cards = new ArrayList<>();
        if (includeAccounts) {
            for (BankData.Account account : user.accounts) {
                List<Object> attributes = new ArrayList<>();
                if (includeDetails) {
                    attributes.add(map("label", label("Available balance"), "value", account.balance.toPlainString(),
                            "isCurrency", true, "regdNotation", ""));
                    attributes.add(map("label", label("Account number"), "value", "..." + account.lastDigits,
                            "isCurrency", false, "regdNotation", ""));
                }
                List<Object> actions = new ArrayList<>();
                if (user.accounts.size() > 1) {
                    actions.add(map("id", "transfer", "label", label("Transfer"), "url", "transfers"));
                }
                cards.add(map("id", account.id, "title", account.name + " ..." + account.lastDigits,
                        "isFavorite", favorites(user).contains(account.id), "preferenceId", account.id,
                        "mxAccount", false, "actions", actions, "utilities", new ArrayList<>(),
                        "metadata", label(account.type.charAt(0) + account.type.substring(1).toLowerCase()),
                        "attributes", attributes, "accountDetails", map("hostPromotions", new ArrayList<>())));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (includeAccounts && cards.isEmpty()) {
            answer.put("message", label("You have no accounts to show."));
        }
        answer.put("accounts", cards);
        return answer;
    }

    /** The images of a paid check of one of the user's accounts, drawn from that check. */
    private static BankServer.Answer checkImage(BankData.User user, Map<String, String> query) {
        BankData.Account account = null;
        for (BankData.Account candidate : user.accounts) {
            if (candidate.id.equals(query.get("accountId"))) {
                account = candidate;
            }
        }
        if (account == null) {
            return jsonError(403, "E-403", "That account is not yours.");
        }
        // the check of the account's history named by its number or its image identifier
        String number = null;
        for (BankData.Transaction paid : account.history) {
            if (paid.checkNumber != null && (paid.checkNumber.equals(query.get("checkNumber"))
                    || (account.id + "-c" + paid.checkNumber).equals(query.get("checkImageIdentifier")))) {
                number = paid.checkNumber;
            }
        }
        if (number == null) {
            return jsonError(404, "E-404", "No such check in the account's history.");
        }
        String date = query.get("dateTransaction") == null ? "" : query.get("dateTransaction");
        try {
            String front = drawCheck(new String[]{user.name, "Check " + number, date,
                    title(account)}, false);
            String back = drawCheck(new String[]{"For deposit only", "Check " + number}, true);
            return valid(BankServer.Answer.json(200, Json.write(map("checkImageResponse",
                    map("chkImageFront", front, "chkImageBack", back)))));
        } catch (IOException e) {
            return jsonError(500, "E-500", "The check image could not be made.");
        }
    }

    /** The front of a deposit slip of one of the user's deposits, drawn from the deposit; a slip has no back. */
    private static BankServer.Answer slipImage(BankData.User user, String customerId, String slipId,
                                               Map<String, String> query) {
        if (!customerId.equals(user.customerId)) {
            return jsonError(403, "E-403", "That customer is not yours.");
        }
        String accountId = query.get("accountId");
        String date = query.get("transactionDate");
        for (BankData.Account account : user.accounts) {
            for (BankData.Transaction deposit : account.history) {
                if (slipId.equals(deposit.slipIdentifier) && (accountId == null || accountId.equals(account.id))
                        && (date == null || date.equals(deposit.date.toString()))) {
                    try {
                        String front = drawCheck(new String[]{user.name, "Deposit slip", deposit.date.toString(),
                                title(account), "Total $" + deposit.amount.toPlainString()}, false);
                        return valid(BankServer.Answer.json(200, Json.write(map("frontImage", front))));
                    } catch (IOException e) {
                        return jsonError(500, "E-500", "The deposit slip image could not be made.");
                    }
                }
            }
        }
        return jsonError(404, "E-404", "No such deposit slip.");
    }

    private static String title(BankData.Account account) {
        return account.name + " ..." + account.lastDigits;
    }

    /** A plain check image (PNG, Base64) carrying the given lines. */
    private static String drawCheck(String[] lines, boolean back) throws IOException {
        BufferedImage image = new BufferedImage(480, 210, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(back ? new Color(0xEEEEEE) : new Color(0xDDEEFF));
        graphics.fillRect(0, 0, 480, 210);
        graphics.setColor(Color.DARK_GRAY);
        graphics.drawRect(4, 4, 471, 201);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        for (int i = 0; i < lines.length; i++) {
            graphics.drawString(lines[i], 20, 40 + 36 * i);
        }
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The home page: its header and one widget per account, with the page type asked for. */
    private static Map<String, Object> homePage(BankData.User user, String pageType) {
        List<Object> headerActions = new ArrayList<>();
        headerActions.add(map("id", "messages", "label", label("Messages"), "url", "messages"));
        headerActions.add(map("id", "settings", "label", label("Settings"), "url", "settings"));
        List<Object> widgets = new ArrayList<>();
        for (BankData.Account account : user.accounts) {
            List<Object> actions = new ArrayList<>();
            actions.add(map("id", "history", "label", label("History"), "url", "accounts/" + account.id));
            widgets.add(map("id", account.id, "type", pageType == null ? "ACCOUNT" : pageType,
                    "title", label(title(account) + "  $" + account.balance.toPlainString()), "actions", actions));
        }
        return map("header", map("iconPath", "home", "actions", headerActions), "widgets", widgets);
    }

    /**
     * The offers of a zone for the user: a savings offer for a user without savings and a
     * checking offer for one without checking, at most limit of them.
     */
    private static Map<String, Object> offers(BankData data, BankData.User user, String zoneId, Integer limit) {
        boolean savings = false;
        boolean checking = false;
        for (BankData.Account account : user.accounts) {
            savings |= "SAVINGS".equals(account.type);
            checking |= "CHECKING".equals(account.type);
        }
        List<Object> offers = new ArrayList<>();
        if (!savings) {
            offers.add(offer(zoneId + "-savings", "Open a savings account",
                    "Start saving with " + data.institutionName + "."));
        }
        if (!checking) {
            offers.add(offer(zoneId + "-checking", "Open a checking account",
                    "Everyday banking with " + data.institutionName + "."));
        }
        offers.add(offer(zoneId + "-alerts", "Turn on alerts", "Know when your balance changes."));
        if (limit != null && limit >= 0 && offers.size() > limit) {
            offers = new ArrayList<>(offers.subList(0, limit));
        }
        return map("zoneId", zoneId, "offers", offers);
    }

    private static Map<String, Object> offer(String id, String name, String text) {
        String html = "<html data-aspect-height=\"0.3\" data-aspect-width=\"1.0\"><body><h3>" + name
                + "</h3><p>" + text + "</p></body></html>";
        return map("offerId", id, "name", name, "htmlMessage", html);
    }

    /** A text field of a JSON body, or null. */
    private static String field(byte[] body, String name) {
        try {
            com.google.gson.JsonElement value = com.google.gson.JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> label(String english) {
        return map("en", english);
    }

    /** This stand-in's address, without the closing "/". */
    private static String address() {
        try {
            String url = BankServer.baseUrl();
            return url.substring(0, url.length() - 1);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static BankServer.Answer valid(BankServer.Answer answer) {
        return answer.header("is_Valid_Response", "true");
    }

    private static BankServer.Answer jsonError(int status, String code, String message) {
        return BankServer.Answer.json(status, Json.write(map("code", code, "message", message)));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    /** The day of a "yyyy-MM-dd ..." date, or null when there is none. */
    private static java.time.LocalDate day(String text) {
        return text == null || text.isEmpty() ? null : java.time.LocalDate.parse(text.substring(0, 10));
    }
}
