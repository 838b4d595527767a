// Stand-in for the bank's servers (not the bank's code): the pay-people service of the in-memory server.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pay-people service of the bank stand-in, as the app's P2PService reads it: the user's
 * enrolment (GET .../p2p/user: active, with nothing waiting, once the user has enrolled on the
 * bank's page at .../p2p/enroll), the user's contacts (GET and POST .../p2p/contacts),
 * the institution's settings (GET .../p2p/fi: its support phone number, the largest payment and
 * the delivery speeds with their fees), the accounts a payment may come from (in the user answer) and the user's payments
 * (GET .../p2p/payments: none yet, but for a payment the bank holds for verification in the app,
 * counted as on hold in the user answer). The out-of-band verification of a held payment
 * (numbers on file: GET .../p2p/oob/destinations; the code sent to one: POST .../p2p/oob/init, which
 * names a stateHandle; POST .../p2p/oob/verify, its stateHandle in the body) is pending until the
 * user answers the text or call (through the sign-in's SecondFactor), for the handles it issued; the
 * held payment sent again with its verification's handle (oob_payment_id, oob_handle_id) goes once
 * accepted (charged, then waiting as any payment) and fails once denied. A payment
 * (POST .../p2p/payments) is charged to the account it comes from and waits, until it is cancelled
 * (POST .../p2p/payments/cancel), which gives the money back. A Zelle
 * token (POST .../zelle/token) is a new one for each request.
 */
final class PayPeople {

    /** Each user's pay-people contacts (by user id), and the users not enrolled yet (by login id). */
    private static final Map<String, List<Map<String, Object>>> CONTACTS = new ConcurrentHashMap<>();
    private static final java.util.Set<String> NOT_REGISTERED = ConcurrentHashMap.newKeySet();

    static {
        NOT_REGISTERED.add("wren.daly");
    }

    /** The payments the bank holds for verification in the app (by login id): to whom, the phone, the amount. */
    private static final Map<String, String[][]> HELD = Map.of(
            "pat.reyes", new String[][] {{"Jordan Blake", "2035550111", "300.00"}, {"Casey Park", "2035550112", "120.00"}},
            "alex.morgan", new String[][] {{"Jordan Blake", "2035550111", "150.00"}});

    /** The verifications this service started: state handle to user id. */
    private static final Map<String, String> CHECKS = new ConcurrentHashMap<>();
    /** The final answer of each verification the polling read (ACCEPTED, DENIED or EXCEEDED), by state handle. */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    /** The payments each user sent, by user id, and the ids handed out so far. */
    private static final Map<String, List<Map<String, Object>>> PAYMENTS = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger PAYMENT_IDS = new java.util.concurrent.atomic.AtomicInteger();
    /** The Zelle tokens handed out so far. */
    private static final java.util.concurrent.atomic.AtomicInteger TOKENS = new java.util.concurrent.atomic.AtomicInteger();

    /** The largest single payment, and the fee of a payment delivered at once. */
    private static final String MAX_AMOUNT = "2500.00";
    private static final String REAL_TIME_FEE = "1.00";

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
        // The numbers to verify a held payment at: GET .../p2p/oob/destinations, a text and a call to
        // the user's phone on file (404 without one). POST .../p2p/oob/init sends the code to one of
        // them and names the verification's state handle, which the polling then asks about.
        if (n >= 3 && "p2p".equals(segments[n - 3]) && "oob".equals(segments[n - 2])
                && ("destinations".equals(segments[n - 1]) || "init".equals(segments[n - 1]))) {
            String phone = session.user.phone;
            if (phone == null) {
                return BankServer.Answer.error(404, "APP_ERROR", "404", "No number is on file to verify the payment.");
            }
            String shown = "XXX-XXX-" + phone.substring(phone.length() - 4);
            String idType = session.user.customerId + "-P1";
            if ("GET".equals(method)) {
                return json(map("destinations", List.of(
                        map("contactInfo", shown, "protocol", "SMS", "idType", idType, "countryCode", "1"),
                        map("contactInfo", shown, "protocol", "VOICE", "idType", idType, "countryCode", "1"))));
            }
            // The code goes out as the sign-in's second factor sends it, and the user's answer
            // from the phone (SecondFactor.reply) decides the verification.
            String request = new String(body, StandardCharsets.UTF_8);
            String handle = data.secondFactor.start(session.user);
            if (data.secondFactor.send(handle, field(request, "channelType"), field(request, "idType"),
                    field(request, "contactInfo")) != null) {
                return BankServer.Answer.error(400, "USER_ERROR", "400", "Choose one of the numbers on file.");
            }
            CHECKS.put(handle, session.user.userId);
            return json(map("stateHandle", handle));
        }
        // The poll of a verification this service started for the user: PENDING until the user
        // answers, then ACCEPTED, DENIED or EXCEEDED; any other state handle is refused.
        if ("POST".equals(method) && n >= 3 && "p2p".equals(segments[n - 3]) && "oob".equals(segments[n - 2])
                && "verify".equals(segments[n - 1])) {
            String handle = field(new String(body, StandardCharsets.UTF_8), "stateHandle");
            String status = handle != null && session.user.userId.equals(CHECKS.get(handle))
                    ? ANSWERS.getOrDefault(handle, data.secondFactor.status(handle)) : null;
            if (status != null && !"INITIATED".equals(status)) {
                ANSWERS.put(handle, status);
            }
            if (status == null) {
                return BankServer.Answer.error(400, "APP_ERROR", SecondFactor.INVALID_STATE_HANDLE,
                        "The verification has ended.");
            }
            return json(map("status", "INITIATED".equals(status) ? "PENDING" : status));
        }
        // A payment: POST .../p2p/payments with the screen's fields; the amount (and the fee of a
        // real-time payment) comes off the account it is sent from, and the payment waits.
        if ("POST".equals(method) && n >= 2 && "p2p".equals(segments[n - 2]) && "payments".equals(segments[n - 1])) {
            String request = new String(body, StandardCharsets.UTF_8);
            return field(request, "oob_payment_id") != null ? release(session, field(request, "oob_payment_id"),
                    field(request, "oob_handle_id")) : send(session, request);
        }
        // The user's contacts: GET .../p2p/contacts lists them, POST adds one (first and last name
        // and a phone number or email address), whose answer is the contact with its token's id.
        if (n >= 2 && "p2p".equals(segments[n - 2]) && "contacts".equals(segments[n - 1])) {
            List<Map<String, Object>> contacts = CONTACTS.computeIfAbsent(session.user.userId,
                    key -> java.util.Collections.synchronizedList(new ArrayList<>()));
            if ("GET".equals(method)) {
                return json(map("contacts", contacts));
            }
            String request = new String(body, StandardCharsets.UTF_8);
            String token = field(request, "contact_default_token");
            String digits = token == null ? "" : token.replaceAll("[^0-9]", "");
            boolean email = token != null && token.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            if (field(request, "contact_firstname") == null || field(request, "contact_firstname").isBlank()) {
                return error("INVALID_FIRST_NAME", "Enter the contact's first name.");
            }
            if (field(request, "contact_lastname") == null || field(request, "contact_lastname").isBlank()) {
                return error("INVALID_LAST_NAME", "Enter the contact's last name.");
            }
            if (!email && digits.length() != 10) {
                return error(token != null && token.contains("@") ? "INVALID_EMAIL" : "INVALID_PHONE",
                        "Enter a phone number or email address for the contact.");
            }
            int id = PAYMENT_IDS.incrementAndGet();
            Map<String, Object> contact = map("id", "PC-" + id, "firstName", field(request, "contact_firstname"),
                    "lastName", field(request, "contact_lastname"), "tokens", List.of(map("id", "PT-" + id,
                            "value", email ? token : digits, "type", email ? "EMAIL_TOKEN" : "PHONE_TOKEN")));
            contacts.add(contact);
            return json(contact);
        }
        // The cancel of a waiting payment: its amount and fee go back to the account.
        if ("POST".equals(method) && n >= 3 && "payments".equals(segments[n - 2]) && "cancel".equals(segments[n - 1])) {
            String paymentId = field(new String(body, StandardCharsets.UTF_8), "contact_id");
            for (Map<String, Object> payment : payments(session)) {
                if (payment.get("id").equals(paymentId) && "PENDING".equals(payment.get("status"))) {
                    BankData.Account from = account(session, (String) ((Map<?, ?>) payment.get("fromAccount")).get("id"));
                    from.balance = from.balance.add((BigDecimal) payment.remove("charged"));
                    payment.put("status", "CANCELLED");
                    payment.put("cancelable", false);
                    return json(map("paymentId", paymentId, "status", "CANCELLED"));
                }
            }
            return error("P2P_NOT_CANCELABLE", "This payment can no longer be cancelled.");
        }
        if (!"GET".equals(method) || n < 2 || !"p2p".equals(segments[n - 2])) {
            return null;
        }
        switch (segments[n - 1]) {
            case "user":
                // The accounts a payment may be sent from are the user's own accounts.
                java.util.List<Object> accounts = new ArrayList<>();
                for (BankData.Account account : session.user.accounts) {
                    accounts.add(map("id", account.id, "nickname", account.name,
                            "displayAccountNumber", "..." + account.lastDigits,
                            "availableBalance", account.balance.toPlainString()));
                }
                return json(map("status", NOT_REGISTERED.contains(session.user.loginId) ? "NOT_REGISTERED" : "ACTIVE",
                        "OOBTrnxId", null, "todoCount", 0, "onHoldCount", payments(session).stream()
                                .filter(payment -> "ON_HOLD".equals(payment.get("status"))).count(),
                        "accounts", accounts));
            case "fi":
                return json(map("phoneNumber", data.phoneNumber, "maxAmount", MAX_AMOUNT,
                        "transferSpeeds", java.util.Arrays.asList(
                                map("deliverySpeed", "STANDARD", "feeAmount", ""),
                                map("deliverySpeed", "REAL_TIME", "feeAmount", REAL_TIME_FEE))));
            case "payments":
                List<Object> shown = new ArrayList<>();
                for (Map<String, Object> payment : payments(session)) {
                    Map<String, Object> copy = new LinkedHashMap<>(payment);
                    copy.remove("charged");
                    shown.add(copy);
                }
                return json(map("payments", shown, "lastUpdatedDate", LocalDate.now().toString()));
            default:
                return null;
        }
    }

    /**
     * The bank's pay-people enrolment page, in the app's web view: GET answers its terms with a
     * form; POST with agree=yes enrols the user and ends on the address the app watches,
     * cma://P2PReg-Success (cma://P2PReg-Cancel without the agreement).
     */
    static BankServer.Answer enrollPage(BankData.Session session, String method, byte[] body) {
        if (!"POST".equals(method)) {
            return BankServer.Answer.html(200, "<html><body><h3>Pay people</h3><p>Send money from your accounts to "
                    + "people you know, by their phone number or email address.</p><form method=\"post\"><label>"
                    + "<input type=\"checkbox\" name=\"agree\" value=\"yes\"> I agree to the terms of pay people"
                    + "</label><button type=\"submit\">Enroll</button></form></body></html>")
                    .header("Set-Cookie", "intuit_sessionId=" + session.id + "; Path=/; HttpOnly");
        }
        boolean agreed = "yes".equals(BankServer.queryParameters(new String(body, StandardCharsets.UTF_8)).get("agree"));
        if (agreed) {
            NOT_REGISTERED.remove(session.user.loginId);
        }
        return BankServer.Answer.empty(302).header("Location", agreed ? "cma://P2PReg-Success" : "cma://P2PReg-Cancel");
    }

    private static BankServer.Answer send(BankData.Session session, String body) {
        BankData.Account from = account(session, field(body, "fromaccountid"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(field(body, "amount"));
        } catch (RuntimeException e) {
            return error("P2P_INVALID_AMOUNT", "Enter the amount to send.");
        }
        String speed = field(body, "transferspeed");
        BigDecimal fee = "REAL_TIME".equals(speed) ? new BigDecimal(REAL_TIME_FEE) : BigDecimal.ZERO;
        if (from == null) {
            return error("P2P_INVALID_ACCOUNT", "Choose the account to pay from.");
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(MAX_AMOUNT)) > 0) {
            return error("P2P_INVALID_AMOUNT", "The amount is outside the payment limits.");
        }
        if (from.balance.compareTo(amount.add(fee)) < 0) {
            return error("P2P_INSUFFICIENT_FUNDS", "The account does not hold enough money for this payment.");
        }
        from.balance = from.balance.subtract(amount.add(fee));
        String id = "P2P-" + PAYMENT_IDS.incrementAndGet();
        String confirmation = "C" + (100000 + PAYMENT_IDS.get());
        Map<String, Object> payment = map("id", id, "paymentType", "SENDER", "status", "PENDING",
                "transferSpeed", speed, "amount", map("amount", amount.toPlainString(), "currencyCode", "USD"),
                "paymentFee", map("amount", fee.toPlainString(), "currencyCode", "USD"),
                "fromAccount", map("id", from.id, "nickname", from.name, "displayAccountNumber", "..." + from.lastDigits),
                "sentToContact", field(body, "tokenid"), "messageText", field(body, "message"),
                "providerId", confirmation, "cancelable", true);
        payment.put("charged", amount.add(fee));
        payments(session).add(payment);
        return json(map("paymentId", id, "confirmationNumber", confirmation, "status", "PENDING"));
    }

    /**
     * The held payment named, sent again with the handle of its verification: once the user
     * accepted, it is charged and waits as any payment; once denied (or too many wrong answers)
     * it fails and nothing is charged. Its answer is the payment.
     */
    private static BankServer.Answer release(BankData.Session session, String paymentId, String handle) {
        String answer = handle != null && session.user.userId.equals(CHECKS.get(handle)) ? ANSWERS.get(handle) : null;
        for (Map<String, Object> payment : payments(session)) {
            if (answer != null && payment.get("id").equals(paymentId) && "ON_HOLD".equals(payment.get("status"))) {
                BankData.Account from = account(session, (String) ((Map<?, ?>) payment.get("fromAccount")).get("id"));
                BigDecimal amount = new BigDecimal((String) ((Map<?, ?>) payment.get("amount")).get("amount"));
                boolean accepted = "ACCEPTED".equals(answer);
                if (accepted && from.balance.compareTo(amount) < 0) {
                    return error("P2P_INSUFFICIENT_FUNDS", "The account does not hold enough money for this payment.");
                }
                ANSWERS.remove(handle);
                if (accepted) {
                    from.balance = from.balance.subtract(amount);
                    payment.put("charged", amount);
                }
                payment.put("status", accepted ? "PENDING" : "FAILED");
                payment.put("cancelable", accepted);
                payment.remove("mitigationChannel");
                Map<String, Object> shown = new LinkedHashMap<>(payment);
                shown.remove("charged");
                return json(shown);
            }
        }
        return error("P2P_NOT_VERIFIED", "The payment has not been verified.");
    }

    /** The user's payments, newest last: at first those the bank holds for verification, if any. */
    private static List<Map<String, Object>> payments(BankData.Session session) {
        return PAYMENTS.computeIfAbsent(session.user.userId, key -> {
            List<Map<String, Object>> payments = java.util.Collections.synchronizedList(new ArrayList<>());
            for (String[] held : HELD.getOrDefault(session.user.loginId, new String[0][])) {
                BankData.Account from = session.user.accounts.get(0);
                payments.add(map("id", "P2P-H" + PAYMENT_IDS.incrementAndGet(), "paymentType", "SENDER",
                        "status", "ON_HOLD", "mitigationChannel", "MOBILE", "transferSpeed", "STANDARD",
                        "amount", map("amount", held[2], "currencyCode", "USD"),
                        "paymentFee", map("amount", "0.00", "currencyCode", "USD"),
                        "fromAccount", map("id", from.id, "nickname", from.name, "displayAccountNumber", "..." + from.lastDigits),
                        "sentToContact", held[0], "sentToPhoneToken", held[1], "cancelable", false));
            }
            return payments;
        });
    }

    private static BankData.Account account(BankData.Session session, String id) {
        for (BankData.Account account : session.user.accounts) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** A text field of the request's JSON; null when it is absent. */
    private static String field(String body, String name) {
        Matcher value = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return value.find() ? value.group(1) : null;
    }

    private static BankServer.Answer error(String code, String message) {
        return BankServer.Answer.json(400, Json.write(map("errorCode", code, "errorType", "USER_ERROR",
                "errorMessage", message))).header("is_Valid_Response", "true");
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
