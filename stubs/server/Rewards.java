// Stand-in for the bank's servers (not the bank's code): the purchase rewards service of the in-memory server.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The purchase rewards service of the bank stand-in, under .../customers/{customerId}/purchaserewards/offers.
 * Every checking account of the user takes part, each with the institution's merchant offers
 * (GET): new until the user puts one on the card (POST .../offers/{offerId}/activate), on the card
 * after that. An offer on the card pays its cash back for each purchase at its merchant in the
 * account's history (the account's redemptions). POST .../offers/served records the offers shown.
 */
final class Rewards {

    /** The institution's offers: id, merchant, cash back percent, days the offer runs. */
    static final String[][] OFFERS = {
            {"PR-1", "Coffee Corner", "10", "30"}, {"PR-2", "Green Grocer", "5", "14"}, {"PR-3", "City Books", "15", "7"}
    };

    /** The offers each account put on its card, and those shown to it, by account id. */
    private static final Map<String, Set<String>> ON_CARD = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> SERVED = new ConcurrentHashMap<>();

    private Rewards() {
    }

    /** The answer to a purchase rewards request, or null when the path is not one of this service's. */
    static BankServer.Answer route(BankData data, BankData.Session session, String method, String[] segments,
                                   byte[] body) {
        int n = segments.length;
        int offers = -1;
        for (int i = 0; i < n - 1; i++) {
            if ("purchaserewards".equals(segments[i]) && "offers".equals(segments[i + 1])) {
                offers = i + 1;
            }
        }
        if (offers < 0) {
            return null;
        }
        if (!data.isInstitution(after(segments, "fis")) || !session.user.customerId.equals(after(segments, "customers"))) {
            return BankServer.Answer.error(403, "APP_ERROR", "403", "Those offers are not yours.");
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if ("GET".equals(method) && offers == n - 1) {
            return BankServer.Answer.json(200, Json.write(offersOf(session.user)));
        }
        String accountId = field(text, "accountId");
        if (enrolled(session.user, accountId) == null) {
            return BankServer.Answer.error(400, "USER_ERROR", "400", "That account takes no part in rewards.");
        }
        if ("POST".equals(method) && offers == n - 3 && "activate".equals(segments[n - 1])) {
            if (offer(segments[n - 2]) == null) {
                return BankServer.Answer.error(404, "APP_ERROR", "404", "No such offer.");
            }
            ON_CARD.computeIfAbsent(accountId, k -> ConcurrentHashMap.newKeySet()).add(segments[n - 2]);
            return BankServer.Answer.empty(204);
        }
        if ("POST".equals(method) && offers == n - 2 && "served".equals(segments[n - 1])) {
            Matcher ids = Pattern.compile("\"offerIds\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(text);
            if (!ids.find()) {
                return BankServer.Answer.error(400, "USER_ERROR", "400", "No offers were named.");
            }
            for (String id : ids.group(1).replace("\"", "").split(",")) {
                if (!id.isBlank() && offer(id.trim()) == null) {
                    return BankServer.Answer.error(404, "APP_ERROR", "404", "No such offer.");
                }
                if (!id.isBlank()) {
                    SERVED.computeIfAbsent(accountId, k -> ConcurrentHashMap.newKeySet()).add(id.trim());
                }
            }
            return BankServer.Answer.empty(204);
        }
        return null;
    }

    /** The user's checking account of that id; null for another account. */
    private static BankData.Account enrolled(BankData.User user, String accountId) {
        for (BankData.Account account : user.accounts) {
            if (account.id.equals(accountId) && "CHECKING".equals(account.type)) {
                return account;
            }
        }
        return null;
    }

    private static String after(String[] segments, String name) {
        for (int i = 0; i < segments.length - 1; i++) {
            if (name.equals(segments[i])) {
                return segments[i + 1];
            }
        }
        return null;
    }

    private static String[] offer(String id) {
        for (String[] offer : OFFERS) {
            if (offer[0].equals(id)) {
                return offer;
            }
        }
        return null;
    }

    private static Map<String, Object> offersOf(BankData.User user) {
        List<Object> accounts = new ArrayList<>();
        int count = 0;
        LocalDate today = LocalDate.now();
        for (BankData.Account account : user.accounts) {
            if (!"CHECKING".equals(account.type)) {
                continue;
            }
            Set<String> onCard = ON_CARD.getOrDefault(account.id, Set.of());
            List<Object> offerList = new ArrayList<>();
            List<Object> redemptions = new ArrayList<>();
            for (String[] offer : OFFERS) {
                boolean active = onCard.contains(offer[0]);
                List<Object> paid = new ArrayList<>();
                if (active) {
                    for (BankData.Transaction purchase : account.history) {
                        if (purchase.description.equals(offer[1]) && purchase.amount.signum() < 0) {
                            paid.add(map("redeemedAmount", purchase.amount.negate().multiply(new BigDecimal(offer[2]))
                                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString(),
                                    "paidDate", purchase.date.toString()));
                        }
                    }
                }
                Map<String, Object> entry = map("id", offer[0], "merchantName", offer[1], "imageId", offer[0],
                        "offerType", "CASH_BACK", "postMessage", offer[2] + "% cash back at " + offer[1],
                        "receivedDate", today.toString(),
                        "expiryDate", today.plusDays(Long.parseLong(offer[3])).toString(),
                        "daysLeft", Integer.parseInt(offer[3]), "offerStatus", active ? 1 : 0, "redemptionInfo", paid);
                offerList.add(entry);
                if (!paid.isEmpty()) {
                    redemptions.add(entry);
                }
                count++;
            }
            accounts.add(map("accountId", account.id, "PRAccountId", account.id,
                    "offerList", offerList, "redemptionList", redemptions));
        }
        return map("list", accounts, "totalPROffersCount", count);
    }

    /** A text field of the request's JSON; null when it is absent. */
    private static String field(String body, String name) {
        Matcher value = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return value.find() ? value.group(1) : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }
}
