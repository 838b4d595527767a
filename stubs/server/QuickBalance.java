// Stand-in for the bank's servers (not the bank's code): the quick balance gateway that answers
// before sign-in, for the quick balance screen, its widget and the watch.
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The quick balance requests: the token exchange (POST .../oauth2/token under the app's token that
 * the user's configuration gives, the user's guid in the user_guid form field) and, under the token, the user's accounts (GET .../quickbalance/{guid}/accounts,
 * only the accounts chosen for quick balance, in their order; .../accounts/all lists them all), the save
 * of that choice (PUT the same path) and an account's recent
 * transactions (GET .../quickbalance/{guid}/accounts/{id}/transactions).
 */
final class QuickBalance {

    /** The tokens handed out, each to the guid of its user. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** The saved selection of each user (by guid): account ids in order, each shown or not. */
    private static final Map<String, Map<String, Boolean>> SELECTIONS = new ConcurrentHashMap<>();
        /** How many recent transactions an account shows. */
    private static final int RECENT = 5;

    private QuickBalance() {
    }

    /** The answer, or null when the request is not a quick balance one. */
    static BankServer.Answer route(BankData data, String method, String[] segments, String authorization, byte[] body) {
        int n = segments.length;
        String last = segments[n - 1];
        if ("POST".equals(method) && n > 1 && "oauth2".equals(segments[n - 2]) && "token".equals(last)) {
            if (!("Basic " + applicationToken(data)).equals(authorization)) {
                return BankServer.Answer.error(401, "USER_ERROR", "401", "The application is not known.");
            }
            Map<String, String> form = BankServer.queryParameters(new String(body, StandardCharsets.UTF_8));
            BankData.User user = userOf(data, form.get("user_guid") != null ? form.get("user_guid") : form.get("user_id"));
            if (user == null) {
                return BankServer.Answer.error(401, "USER_ERROR", "401", "Quick balance is not set up for this user.");
            }
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, user.guid);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("access_token", token);
            answer.put("token_type", "Bearer");
            return BankServer.Answer.json(200, Json.write(answer));
        }
        int at = indexOf(segments, "quickbalance");
        if (at < 0 || at + 2 >= n || !"accounts".equals(segments[at + 2])) {
            return null;
        }
        String guid = segments[at + 1];
        String bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        if (bearer == null || !TOKENS.containsKey(bearer)) {
            return BankServer.Answer.error(401, "USER_ERROR", "401", "The quick balance token is not valid.");
        }
        BankData.User user = userOf(data, guid);
        if (user == null || !user.guid.equals(TOKENS.get(bearer))) {
            return BankServer.Answer.error(403, "USER_ERROR", "403", "Those accounts are not yours.");
        }
        boolean accountsPath = at + 3 == n || (at + 4 == n && "all".equals(last));
        if (accountsPath && "PUT".equals(method)) {
            // {"accounts":[{"id":..., "quickBalanceEnabled":true|false}, ...]}: the order and the
            // shown accounts; ids that are not the user's are refused, and nothing is changed then.
            Map<String, Boolean> selection = new LinkedHashMap<>();
            try {
                for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(new String(body,
                        StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("accounts")) {
                    com.google.gson.JsonObject entry = element.getAsJsonObject();
                    selection.put(entry.get("id").getAsString(), entry.get("quickBalanceEnabled").getAsBoolean());
                }
            } catch (RuntimeException e) {
                return BankServer.Answer.error(400, "USER_ERROR", "400", "The selection is not valid.");
            }
            for (String id : selection.keySet()) {
                if (user.accounts.stream().noneMatch(account -> account.id.equals(id))) {
                    return BankServer.Answer.error(403, "USER_ERROR", "403", "Those accounts are not yours.");
                }
            }
            SELECTIONS.put(user.guid, selection);
            return BankServer.Answer.json(200, "{}");
        }
        if (accountsPath && "GET".equals(method)) {
            // the user's accounts in the saved order (accounts not in it after, shown); all of
            // them, or only those shown
            Map<String, Boolean> selection = SELECTIONS.getOrDefault(user.guid, Map.of());
            List<BankData.Account> ordered = new ArrayList<>(user.accounts);
            List<String> order = new ArrayList<>(selection.keySet());
            ordered.sort((a, b) -> Integer.compare(order.contains(a.id) ? order.indexOf(a.id) : order.size(),
                    order.contains(b.id) ? order.indexOf(b.id) : order.size()));
            List<Object> accounts = new ArrayList<>();
            for (BankData.Account account : ordered) {
                boolean shown = selection.getOrDefault(account.id, true);
                if (!shown && !"all".equals(last)) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", account.id);
                item.put("displayName", account.name);
                item.put("accountNumber", "x" + account.lastDigits);
                item.put("accountType", account.type);
                item.put("category", "CHECKING".equals(account.type) || "SAVINGS".equals(account.type) ? "DEPOSIT" : "LOAN");
                item.put("currentBalance", account.balance.toPlainString());
                item.put("availableBalance", account.balance.toPlainString());
                item.put("quickBalanceEnabled", shown);
                accounts.add(item);
            }
            return accounts.isEmpty()
                    ? BankServer.Answer.error(404, "USER_ERROR", "404", "There are no accounts.")
                    : BankServer.Answer.json(200, Json.write(map("accounts", accounts)));
        }
        if ("GET".equals(method) && at + 5 == n && "transactions".equals(last)) {
            for (BankData.Account account : user.accounts) {
                if (account.id.equals(segments[at + 3])) {
                    List<BankData.Transaction> newestFirst = new ArrayList<>(account.history);
                    newestFirst.sort((a, b) -> b.date.compareTo(a.date));
                    List<Object> items = new ArrayList<>();
                    for (BankData.Transaction transaction : newestFirst.subList(0, Math.min(RECENT, newestFirst.size()))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("description", transaction.description);
                        item.put("amount", transaction.amount.abs().toPlainString());
                        item.put("creditFlag", transaction.amount.signum() >= 0 ? "C" : "D");
                        items.add(item);
                    }
                    return BankServer.Answer.json(200, Json.write(map("transactions", items)));
                }
            }
            return BankServer.Answer.error(404, "USER_ERROR", "404", "Unknown account.");
        }
        return null;
    }

    /** The quick balance part of the user's configuration: the app's token at this gateway. */
    static Map<String, Object> configuration(BankData data) {
        return map("applicationToken", applicationToken(data));
    }

    private static String applicationToken(BankData data) {
        return UUID.nameUUIDFromBytes(("quickbalance/" + data.institutionNumber).getBytes(StandardCharsets.UTF_8)).toString();
    }

        private static BankData.User userOf(BankData data, String guid) {
        if (guid == null) {
            return null;
        }
        for (BankData.User user : data.users.values()) {
            if (guid.equals(user.guid) || guid.equals(user.userId)) {
                return user;
            }
        }
        return null;
    }

    private static int indexOf(String[] segments, String name) {
        for (int i = 0; i < segments.length; i++) {
            if (name.equals(segments[i])) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
