// Stand-in for the bank's servers (not the bank's code): the pay-people service of the in-memory server.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pay-people service of the bank stand-in, as the app's P2PService reads it: the user's
 * enrolment (GET .../p2p/user: every signed-in user is enrolled and active, with nothing waiting),
 * the institution's settings (GET .../p2p/fi: its support phone number) and the user's payments
 * (GET .../p2p/payments: none yet). The out-of-band verification of a held payment
 * (POST .../p2p/oob/verify, its stateHandle in the body) is pending at the first question and
 * accepted from the second on, as when the user answers the text message in between. A Zelle
 * token (POST .../zelle/token) is a new one for each request.
 */
final class PayPeople {

    /** How often each verification was asked about, by user and state handle. */
    private static final Map<String, Integer> POLLS = new ConcurrentHashMap<>();
    /** The Zelle tokens handed out so far. */
    private static final java.util.concurrent.atomic.AtomicInteger TOKENS = new java.util.concurrent.atomic.AtomicInteger();

    private PayPeople() {
    }

    /** The answer to a pay-people request, or null when the path is not one of this service's. */
    static BankServer.Answer route(BankData data, BankData.Session session, String method, String[] segments,
                                   byte[] body) {
        int n = segments.length;
        // The token that opens the user's Zelle session: POST .../zelle/token, one new token each time.
        if ("POST".equals(method) && n >= 2 && "zelle".equals(segments[n - 2]) && "token".equals(segments[n - 1])) {
            return json(map("token", "zelle-" + session.user.userId + "-" + TOKENS.incrementAndGet()));
        }
        if ("POST".equals(method) && n >= 3 && "p2p".equals(segments[n - 3]) && "oob".equals(segments[n - 2])
                && "verify".equals(segments[n - 1])) {
            Matcher handle = Pattern.compile("\"stateHandle\"\\s*:\\s*\"([^\"]*)\"")
                    .matcher(new String(body, StandardCharsets.UTF_8));
            String key = session.user.userId + "/" + (handle.find() ? handle.group(1) : "");
            int asked = POLLS.merge(key, 1, Integer::sum);
            return json(map("status", asked > 1 ? "ACCEPTED" : "PENDING"));
        }
        if (!"GET".equals(method) || n < 2 || !"p2p".equals(segments[n - 2])) {
            return null;
        }
        switch (segments[n - 1]) {
            case "user":
                return json(map("status", "ACTIVE", "OOBTrnxId", null, "todoCount", 0, "onHoldCount", 0));
            case "fi":
                return json(map("phoneNumber", data.phoneNumber));
            case "payments":
                return json(map("payments", new ArrayList<>(), "lastUpdatedDate", LocalDate.now().toString()));
            default:
                return null;
        }
    }

    private static BankServer.Answer json(Object value) {
        return BankServer.Answer.json(200, Json.write(value)).header("is_Valid_Response", "true");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }
}
