// Stand-in for the bank's servers (not the bank's code): the mobile cash (ATM withdrawal) service of the in-memory server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The mobile cash service of the bank stand-in: POST .../mobilecash/token gives the session a token
 * of the ATM service, and POST .../mobilecash/withdrawals, with that token, starts a withdrawal at
 * the ATM that the scanned code names. A withdrawal needs the code's interaction (409 without),
 * an account of the user's (403 without) and an amount above 0 up to MAX_WITHDRAWAL that the
 * account holds (400 otherwise); the amount comes off the account.
 */
final class MobileCash {

    static final double MAX_WITHDRAWAL = 500.0;

    private static final Map<BankData.Session, String> TOKENS = Collections.synchronizedMap(new WeakHashMap<>());

    /** How long an ATM access code of an order stays good. */
    static final long ACCESS_CODE_MILLIS = 30L * 60L * 1000L;

    /** Each user's last order (by login id): its code, expiry, account and status. */
    private static final Map<String, Order> ORDERS = Collections.synchronizedMap(new LinkedHashMap<>());

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** An access-code order: OPEN until its code expires (then EXPIRED) or it is replaced. */
    private static final class Order {
        String accessCode;
        long expiresAt;
        String accountId;
        String status = "OPEN";

        Map<String, Object> toMap() {
            if ("OPEN".equals(status) && System.currentTimeMillis() >= expiresAt) {
                status = "EXPIRED";
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("accessCode", accessCode);
            answer.put("accessCodeExpiresTimeUtc", expiresAt);
            answer.put("orderStatus", status);
            answer.put("accountId", accountId);
            return answer;
        }
    }

    private MobileCash() {
    }

    /** The answer to a mobile cash request, or null when the path is none. */
    static BankServer.Answer route(BankData.Session session, String method, String[] segments, byte[] body) {
        int n = segments.length;
        BankServer.Answer orders = orders(session, method, segments, body);
        if (orders != null) {
            return orders;
        }
        if (!"POST".equals(method) || n < 2 || !"mobilecash".equals(segments[n - 2])) {
            return null;
        }
        String last = segments[n - 1];
        if ("token".equals(last)) {
            String token = UUID.randomUUID().toString();
            TOKENS.put(session, token);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("accessToken", token);
            return BankServer.Answer.json(200, Json.write(answer));
        }
        if (!"withdrawals".equals(last)) {
            return null;
        }
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String token = text(request.get("accessToken"));
        if (token == null || !token.equals(TOKENS.get(session))) {
            return BankServer.Answer.error(401, "SYSTEM_ERROR", "401", "The ATM service token is not valid.");
        }
        if (text(request.get("interactionId")) == null) {
            return BankServer.Answer.error(409, "APP_ERROR", "409", "Scan the code on the ATM screen again.");
        }
        BankData.Account account = null;
        for (BankData.Account own : session.user.accounts) {
            if (own.id.equals(text(request.get("accountId")))) {
                account = own;
            }
        }
        if (account == null) {
            return BankServer.Answer.error(403, "APP_ERROR", "403", "Choose an account.");
        }
        JsonElement amountElement = request.get("amount");
        double amount = amountElement == null || amountElement.isJsonNull() ? 0 : amountElement.getAsDouble();
        if (amount <= 0 || amount > MAX_WITHDRAWAL || account.balance.compareTo(BigDecimal.valueOf(amount)) < 0) {
            return BankServer.Answer.error(400, "APP_ERROR", "400", "The amount is not allowed.");
        }
        // The cash is taken off the account once the withdrawal is ready at the ATM.
        account.balance = account.balance.subtract(BigDecimal.valueOf(amount));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("withdrawalId", UUID.randomUUID().toString());
        answer.put("amount", amount);
        answer.put("status", "READY");
        return BankServer.Answer.json(201, Json.write(answer));
    }

    /**
     * The access-code orders of the app's mobile cash screens: POST .../mobilecash/orders (an
     * account, a new 8-digit code good for ACCESS_CODE_MILLIS; the user's earlier order is
     * replaced), GET .../mobilecash/orders/open (the user's order while it is open; 404 when there
     * is none) and POST .../mobilecash/accounts/eligible (the account numbers sent, each the
     * service takes for withdrawals), POST .../mobilecash/accounts (registers an account).
     */
    private static BankServer.Answer orders(BankData.Session session, String method, String[] segments, byte[] body) {
        int n = segments.length;
        String user = session.user.loginId;
        if ("GET".equals(method) && n >= 3 && "mobilecash".equals(segments[n - 3])
                && "orders".equals(segments[n - 2]) && "open".equals(segments[n - 1])) {
            Order order = ORDERS.get(user);
            Map<String, Object> open = null;
            if (order != null) {
                synchronized (order) {
                    open = order.toMap();
                }
            }
            if (open == null || !"OPEN".equals(open.get("orderStatus"))) {
                return BankServer.Answer.error(404, "USER_ERROR", "404", "There is no open order.");
            }
            return BankServer.Answer.json(200, Json.write(open));
        }
        if (!"POST".equals(method)) {
            return null;
        }
        if (n >= 2 && "mobilecash".equals(segments[n - 2]) && "orders".equals(segments[n - 1])) {
            JsonObject request = object(body);
            String accountId = text(request.get("accountId"));
            if (accountId == null) {
                return BankServer.Answer.error(400, "USER_ERROR", "400", "Choose an account.");
            }
            if (!"AUTHORIZATION".equals(text(request.get("orderType")))) {
                return BankServer.Answer.error(400, "APP_ERROR", "400", "Unknown order type.");
            }
            Order order = new Order();
            order.accountId = accountId;
            order.accessCode = String.format("%08d", RANDOM.nextInt(100_000_000));
            order.expiresAt = System.currentTimeMillis() + ACCESS_CODE_MILLIS;
            ORDERS.put(user, order);
            return BankServer.Answer.json(200, Json.write(order.toMap()));
        }
        // POST .../mobilecash/accounts: registers the user's account (by number) with the service;
        // the answer is the user's mobile cash account for it.
        if (n >= 2 && "mobilecash".equals(segments[n - 2]) && "accounts".equals(segments[n - 1])) {
            JsonObject request = object(body);
            String accountNumber = text(request.get("accountNumber"));
            if (accountNumber == null) {
                return BankServer.Answer.error(400, "USER_ERROR", "400", "Choose an account.");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", "MCA-" + Integer.toHexString((user + "/" + accountNumber).hashCode()));
            answer.put("accountNumber", accountNumber);
            String institutionUserId = text(request.get("institutionUserId"));
            answer.put("institutionUserId", institutionUserId == null ? session.user.userId : institutionUserId);
            answer.put("mobileCashCustomerId", "MCC-" + Integer.toHexString(user.hashCode()));
            return BankServer.Answer.json(200, Json.write(answer));
        }
        if (n >= 3 && "mobilecash".equals(segments[n - 3]) && "accounts".equals(segments[n - 2])
                && "eligible".equals(segments[n - 1])) {
            JsonObject request = object(body);
            java.util.List<Object> accounts = new java.util.ArrayList<>();
            JsonElement numbers = request.get("accountNumbers");
            if (numbers != null && numbers.isJsonArray()) {
                for (JsonElement number : numbers.getAsJsonArray()) {
                    String value = text(number);
                    if (value != null) {
                        Map<String, Object> account = new LinkedHashMap<>();
                        account.put("accountNumber", value);
                        accounts.add(account);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("accounts", accounts);
            return BankServer.Answer.json(200, Json.write(answer));
        }
        return null;
    }

    private static JsonObject object(byte[] body) {
        try {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        String value = element.getAsString();
        return value.isEmpty() ? null : value;
    }
}
