// Stand-in for the bank's servers (not the bank's code): the transfer service of the in-memory server.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The transfer service of the bank stand-in. A transfer (POST .../users/{userId}/transfers, an XML
 * Transfer) moves money from one of the user's accounts to another of them, or to a same-bank
 * recipient's account, and records it in the history of both; it is refused for an account that
 * is not the user's, an amount that is not above zero, or more than the account holds. Each user
 * also has same-bank recipients (GET/DELETE .../recipients[/{id}]) and scheduled recurring
 * transfers (GET .../subscriptions?type=scheduled_transfers and .../scheduled-transfers, DELETE
 * .../subscriptions/{id} and .../scheduled-transfers/{id}), kept in memory beside BankData.
 * The core API's transfers (JSON) are checked (POST .../transfers/verify) and made (POST
 * .../transfers, once per requestId header) the same way.
 */
final class Transfers {

    private static final Map<BankData.User, Book> BOOKS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);
    /** Transfers of this amount or more need the step-up authentication first. */
    static final BigDecimal STEP_UP_AMOUNT = new BigDecimal("5000.00");

    private Transfers() {
    }

    /** A same-bank recipient: another customer's account that the user may send money to. */
    static final class Recipient {
        final String id;
        final String nickName;
        final String lastName;
        final BankData.Account account;

        Recipient(String id, String nickName, String lastName, BankData.Account account) {
            this.id = id;
            this.nickName = nickName;
            this.lastName = lastName;
            this.account = account;
        }
    }

    /** A scheduled recurring transfer between two of the user's accounts. */
    static final class Scheduled {
        final String id;
        final String fromAccountId;
        final String toAccountId;
        final BigDecimal amount;
        final String memo;
        final LocalDate startDate;
        final String frequency;

        Scheduled(String id, String fromAccountId, String toAccountId, BigDecimal amount, String memo,
                  LocalDate startDate, String frequency) {
            this.id = id;
            this.fromAccountId = fromAccountId;
            this.toAccountId = toAccountId;
            this.amount = amount;
            this.memo = memo;
            this.startDate = startDate;
            this.frequency = frequency;
        }
    }

    /** A user's recipients and scheduled transfers. */
    static final class Book {
        final List<Recipient> recipients = new ArrayList<>();
        final List<Scheduled> scheduled = new ArrayList<>();
        /** The answers of the core API transfers made, by request id. */
        final Map<String, BankServer.Answer> made = new java.util.HashMap<>();
    }

    /**
     * The answer to a transfer request, or null when the path is not one of this service's.
     */
    static BankServer.Answer route(BankData data, BankData.Session session, String method, String[] segments,
                                   Map<String, String> query, byte[] body, String requestId) {
        int n = segments.length;
        String last = segments[n - 1];
        String parent = n > 1 ? segments[n - 2] : "";
        BankData.User user = session.user;
        if ("POST".equals(method) && "transfers".equals(last) && "users".equals(n > 2 ? segments[n - 3] : "")) {
            if (!user.userId.equals(parent)) {
                return BankServer.Answer.error(403, "APP_ERROR", "403", "That user is not yours.");
            }
            return transfer(data, session, new String(body, StandardCharsets.UTF_8));
        }
        // The core API's transfers: POST .../transfers/verify checks one, POST .../transfers makes it.
        if ("POST".equals(method) && "verify".equals(last) && "transfers".equals(parent)) {
            return coreTransfer(data, user, body, true, null);
        }
        if ("POST".equals(method) && "transfers".equals(last)) {
            return coreTransfer(data, user, body, false, requestId);
        }
        if ("GET".equals(method) && "recipients".equals(last)) {
            List<Object> list = new ArrayList<>();
            for (Recipient recipient : book(data, user).recipients) {
                list.add(recipientJson(recipient));
            }
            return valid(BankServer.Answer.json(200, Json.write(map("recipients", list))));
        }
        if ("recipients".equals(parent) && ("GET".equals(method) || "DELETE".equals(method))) {
            Book book = book(data, user);
            Recipient recipient = null;
            for (Recipient candidate : book.recipients) {
                if (candidate.id.equals(last)) {
                    recipient = candidate;
                }
            }
            if (recipient == null) {
                return jsonError(404, "E-404", "That recipient is not one of yours.");
            }
            if ("DELETE".equals(method)) {
                book.recipients.remove(recipient);
                return valid(BankServer.Answer.json(200, Json.write(map("id", recipient.id))));
            }
            return valid(BankServer.Answer.json(200, Json.write(recipientJson(recipient))));
        }
        boolean coreList = "subscriptions".equals(last) && "scheduled_transfers".equals(query.get("type"));
        if ("GET".equals(method) && (coreList || "scheduled-transfers".equals(last))) {
            List<Object> list = new ArrayList<>();
            for (Scheduled scheduled : book(data, user).scheduled) {
                list.add(scheduledJson(scheduled));
            }
            return valid(BankServer.Answer.json(200, Json.write(map("subscriptions", list))));
        }
        // The core API saves a scheduled transfer: POST .../subscriptions makes one, PUT
        // .../subscriptions/{id} changes it; the answer is the transfer as kept.
        if (("POST".equals(method) && "subscriptions".equals(last)) || ("PUT".equals(method) && "subscriptions".equals(parent))) {
            com.google.gson.JsonObject json;
            try {
                json = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return jsonError(400, "E-400", "The scheduled transfer is not valid.");
            }
            String from = text(json, "fromAccountId");
            String to = text(json, "toAccountId");
            BigDecimal amount;
            LocalDate start;
            try {
                amount = new BigDecimal(text(json, "amount").replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
                start = LocalDate.parse(text(json, "startDate"));
            } catch (RuntimeException e) {
                return jsonError(400, "E-400", "Enter an amount and a start date.");
            }
            if (account(user, from) == null || (to != null && account(user, to) == null) || amount.signum() <= 0) {
                return jsonError(400, "E-400", "Choose two of your accounts and an amount greater than zero.");
            }
            Book book = book(data, user);
            String id = "PUT".equals(method) ? last : "S" + NEXT_ID.incrementAndGet();
            if ("PUT".equals(method) && !book.scheduled.removeIf(scheduled -> scheduled.id.equals(last))) {
                return jsonError(404, "E-404", "That scheduled transfer is not one of yours.");
            }
            Scheduled scheduled = new Scheduled(id, from, to, amount, text(json, "memo"), start,
                    text(json, "frequency") == null ? "ONETIME" : text(json, "frequency"));
            book.scheduled.add(scheduled);
            return valid(BankServer.Answer.json(200, Json.write(scheduledJson(scheduled))));
        }
        if ("DELETE".equals(method) && ("subscriptions".equals(parent) || "scheduled-transfers".equals(parent))) {
            Book book = book(data, user);
            boolean removed = book.scheduled.removeIf(scheduled -> scheduled.id.equals(last));
            if (!removed) {
                return "subscriptions".equals(parent)
                        ? jsonError(404, "E-404", "That scheduled transfer is not one of yours.")
                        : BankServer.Answer.error(404, "APP_ERROR", "404", "No such scheduled transfer.");
            }
            // 200 with no body, so that the core API's client reads it as done.
            return valid(BankServer.Answer.json(200, ""));
        }
        return null;
    }

    /**
     * Moves the amount and answers the transfer's details, or refuses it as the bank would.
     */
    private static BankServer.Answer transfer(BankData data, BankData.Session session, String xml) {
        BankData.User user = session.user;
        BigDecimal amount;
        try {
            amount = new BigDecimal(element(xml, "amount").replace(",", "").replace("$", "").trim())
                    .setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BankServer.Answer.error(400, "USER_ERROR", "INVALID_AMOUNT", "Enter an amount to transfer.");
        }
        if (amount.signum() <= 0) {
            return BankServer.Answer.error(400, "USER_ERROR", "INVALID_AMOUNT", "Enter an amount greater than zero.");
        }
        BankData.Account from = account(user, element(xml, "fromAccount"));
        if (from == null) {
            return BankServer.Answer.error(403, "USER_ERROR", "INVALID_ACCOUNT", "That account is not yours.");
        }
        String recipientId = element(xml, "toRecipientId");
        BankData.Account to;
        String toName;
        if (recipientId != null && !recipientId.isEmpty()) {
            Recipient recipient = null;
            for (Recipient candidate : book(data, user).recipients) {
                if (candidate.id.equals(recipientId)) {
                    recipient = candidate;
                }
            }
            if (recipient == null) {
                return BankServer.Answer.error(404, "USER_ERROR", "INVALID_RECIPIENT", "That recipient is not one of yours.");
            }
            to = recipient.account;
            toName = recipient.nickName;
        } else {
            to = account(user, element(xml, "toAccount"));
            toName = to == null ? null : to.name;
        }
        if (to == null || to == from) {
            return BankServer.Answer.error(400, "USER_ERROR", "INVALID_ACCOUNT", "Choose another account to transfer to.");
        }
        String confirmation;
        synchronized (data) {
            if (from.balance.compareTo(amount) < 0) {
                return BankServer.Answer.error(400, "USER_ERROR", "INSUFFICIENT_FUNDS",
                        "The amount is more than the available balance of the account.");
            }
            // A TEST_ transfer (TEST_TRANSFER, TEST_PAYOFF ...) only checks the transfer and tells
            // its fee, and for a payoff what the loan owes; no money moves until it is confirmed.
            String type = element(xml, "transferType");
            if (type != null && type.startsWith("TEST_")) {
                return BankServer.Answer.json(200, Json.write(map("transferFee", "0.00",
                        "toAcctPayOffAmount", to.balance.abs().setScale(2, RoundingMode.HALF_UP).toPlainString())));
            }
            // A transfer (not its check) of STEP_UP_AMOUNT or more needs the user to confirm who they
            // are first, on the bank's step-up page (once for one transfer); the error's text carries
            // its code, which the app looks for.
            if (amount.compareTo(STEP_UP_AMOUNT) >= 0 && !session.steppedUp) {
                return BankServer.Answer.error(403, "USER_ERROR", "TFR_10072",
                        "TFR_10072 Please confirm who you are to make this transfer.");
            }
            session.steppedUp = false;
            from.balance = from.balance.subtract(amount);
            to.balance = to.balance.add(amount);
            String memo = element(xml, "transferMemo");
            String note = memo == null || memo.isEmpty() ? "" : " - " + memo;
            // a loan payment names how it applies (PRINCIPAL_ONLY ...); without one it is a regular payment
            String option = element(xml, "paymentOptionType");
            note = option == null || option.isEmpty() ? note : " (" + option + ")" + note;
            from.addTransaction(LocalDate.now(), "Transfer to " + toName + note, amount.negate().toPlainString());
            to.addTransaction(LocalDate.now(), "Transfer from " + from.name + note, amount.toPlainString());
            confirmation = "T" + NEXT_ID.incrementAndGet();
        }
        return BankServer.Answer.json(200, Json.write(map("confirmationNumber", confirmation,
                "transferFee", "0.00", "message", "Transfer " + confirmation + " of $" + amount.toPlainString()
                        + " is complete.")));
    }

    /**
     * A core API transfer (JSON of the app's TransferMoneyRequestBody) from one of the user's
     * accounts to another or to a same-bank recipient. Verifying tells the fee and, for a loan
     * that owes, its payoff amount, and moves nothing; making it moves the money once per request
     * id (the same id again gets the first answer). Refused for an account that is not the user's,
     * an amount not above zero, or more than the account holds.
     */
    private static BankServer.Answer coreTransfer(BankData data, BankData.User user, byte[] body, boolean verify,
                                                  String requestId) {
        com.google.gson.JsonObject json;
        BigDecimal amount;
        try {
            json = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            amount = new BigDecimal(text(json, "amount").replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return jsonError(400, "E-400", "Enter an amount to transfer.");
        }
        Book book = book(data, user);
        synchronized (book) {
            BankServer.Answer earlier = requestId == null || verify ? null : book.made.get(requestId);
            if (earlier != null) {
                return earlier;
            }
        }
        if (amount.signum() <= 0) {
            return jsonError(400, "E-400", "Enter an amount greater than zero.");
        }
        BankData.Account from = account(user, text(json, "fromAccountId"));
        if (from == null) {
            return jsonError(403, "E-403", "That account is not yours.");
        }
        String recipientId = text(json, "toRecipientId");
        BankData.Account to = null;
        String toName = null;
        boolean own = recipientId == null || recipientId.isEmpty();
        if (own) {
            to = account(user, text(json, "toAccountId"));
            toName = to == null ? null : to.name;
        } else {
            for (Recipient recipient : book.recipients) {
                if (recipient.id.equals(recipientId)) {
                    to = recipient.account;
                    toName = recipient.nickName;
                }
            }
        }
        if (to == null || to == from) {
            return jsonError(400, "E-400", "Choose another account to transfer to.");
        }
        Map<String, Object> outcome;
        synchronized (data) {
            if (from.balance.compareTo(amount) < 0) {
                return jsonError(400, "E-400", "The amount is more than the available balance of the account.");
            }
            if (!verify) {
                from.balance = from.balance.subtract(amount);
                to.balance = to.balance.add(amount);
                String memo = text(json, "memo");
                String note = memo == null || memo.isEmpty() ? "" : " - " + memo;
                from.addTransaction(LocalDate.now(), "Transfer to " + toName + note, amount.negate().toPlainString());
                to.addTransaction(LocalDate.now(), "Transfer from " + from.name + note, amount.toPlainString());
            }
            String fromBalance = from.balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
            String toBalance = to.balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
            outcome = map("fromAccountId", from.id, "toAccountId", own ? to.id : recipientId,
                    "fromAccountAvailableBalance", fromBalance, "fromAccountBalance", fromBalance,
                    "toAccountAvailableBalance", own ? toBalance : null, "toAccountBalance", own ? toBalance : null,
                    "toAcctPayOffAmount", own && to.balance.signum() < 0
                            ? to.balance.abs().setScale(2, RoundingMode.HALF_UP).toPlainString() : null,
                    "transferFee", "0.00", "transferStatus", verify ? "VERIFIED" : "COMPLETED");
        }
        BankServer.Answer answer = valid(BankServer.Answer.json(200, Json.write(map("transferResponse", outcome))));
        if (!verify && requestId != null) {
            synchronized (book) {
                book.made.put(requestId, answer);
            }
        }
        return answer;
    }

    private static BankData.Account account(BankData.User user, String id) {
        for (BankData.Account account : user.accounts) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The bank's page on which the user adds a same-bank recipient. GET answers its form; POST adds
     * the account the form names (its number, and its holder's last name, which must match) under
     * the nickname given, and ends on the address the app watches: cma://addRecipient?success=true
     * &id={id}, or success=false when no other customer's account matches or the user has it.
     */
    static BankServer.Answer addRecipientPage(BankData data, BankData.Session session, String method, byte[] body) {
        if (!"POST".equals(method)) {
            return BankServer.Answer.html(200, "<html><body><h3>Add a recipient</h3><form method=\"post\">"
                    + "<label>Account number <input name=\"accountNumber\"></label>"
                    + "<label>Last name <input name=\"lastName\"></label>"
                    + "<label>Nickname <input name=\"nickName\"></label>"
                    + "<button type=\"submit\">Add recipient</button></form></body></html>")
                    .header("Set-Cookie", "intuit_sessionId=" + session.id + "; Path=/; HttpOnly");
        }
        Map<String, String> form = BankServer.queryParameters(new String(body, StandardCharsets.UTF_8));
        String lastName = form.getOrDefault("lastName", "").trim();
        Book book = book(data, session.user);
        Recipient added = null;
        for (BankData.User other : data.users.values()) {
            String[] names = other.name.split(" ");
            for (BankData.Account account : other.accounts) {
                if (other != session.user && account.id.equals(form.get("accountNumber"))
                        && names[names.length - 1].equalsIgnoreCase(lastName)) {
                    String nickName = form.getOrDefault("nickName", "").trim();
                    added = new Recipient("R" + NEXT_ID.incrementAndGet(), nickName.isEmpty() ? names[0] : nickName,
                            names[names.length - 1], account);
                }
            }
        }
        synchronized (book.recipients) {
            for (Recipient recipient : book.recipients) {
                if (added != null && recipient.account == added.account) {
                    added = null;
                }
            }
            if (added != null) {
                book.recipients.add(added);
            }
        }
        return BankServer.Answer.empty(302).header("Location",
                added == null ? "cma://addRecipient?success=false" : "cma://addRecipient?success=true&id=" + added.id);
    }

    /**
     * The bank's step-up page: the user confirms who they are with their password, or cancels. The
     * page ends on the app's callback with the answer; a right password lets the session's next
     * large transfer go.
     */
    static BankServer.Answer stepUpPage(BankData.Session session, String method, byte[] body) {
        if (!"POST".equals(method)) {
            return BankServer.Answer.html(200, "<html><body><h3>Confirm who you are</h3><form method=\"post\">"
                    + "<label>Password <input type=\"password\" name=\"password\"></label>"
                    + "<button type=\"submit\">Confirm</button>"
                    + "<button type=\"submit\" name=\"cancel\" value=\"true\">Cancel</button></form></body></html>")
                    .header("Set-Cookie", "intuit_sessionId=" + session.id + "; Path=/; HttpOnly");
        }
        Map<String, String> form = BankServer.queryParameters(new String(body, StandardCharsets.UTF_8));
        String response = form.containsKey("cancel") ? "cancelled"
                : session.user.password.equals(form.get("password")) ? "success" : "failed";
        session.steppedUp = "success".equals(response);
        return BankServer.Answer.empty(302).header("Location", "cma://?response=" + response);
    }

    /**
     * The user's book; a new one holds what the bank starts with: another customer as a
     * recipient, and a monthly transfer from checking to savings when the user has both.
     */
    private static Book book(BankData data, BankData.User user) {
        synchronized (BOOKS) {
            Book book = BOOKS.get(user);
            if (book == null) {
                book = new Book();
                for (BankData.User other : data.users.values()) {
                    if (other != user && !other.accounts.isEmpty()) {
                        String[] names = other.name.split(" ");
                        book.recipients.add(new Recipient("R" + NEXT_ID.incrementAndGet(), names[0],
                                names[names.length - 1], other.accounts.get(0)));
                        break;
                    }
                }
                if (user.accounts.size() > 1) {
                    book.scheduled.add(new Scheduled("S" + NEXT_ID.incrementAndGet(), user.accounts.get(0).id,
                            user.accounts.get(1).id, new BigDecimal("100.00"), "Monthly savings",
                            LocalDate.now().plusDays(7), "MONTHLY"));
                }
                BOOKS.put(user, book);
            }
            return book;
        }
    }

    private static Map<String, Object> recipientJson(Recipient recipient) {
        return map("id", recipient.id, "nickName", recipient.nickName, "lastName", recipient.lastName,
                "accountNumber", "..." + recipient.account.lastDigits, "accountType", recipient.account.type);
    }

    private static Map<String, Object> scheduledJson(Scheduled scheduled) {
        LocalDate next = scheduled.startDate;
        while (next.isBefore(LocalDate.now())) {
            next = next.plusMonths(1);
        }
        return map("id", scheduled.id, "fromAccountId", scheduled.fromAccountId, "toAccountId", scheduled.toAccountId,
                "amount", scheduled.amount.toPlainString(), "memo", scheduled.memo,
                "startDate", scheduled.startDate.toString(), "nextTransferDate", next.toString(),
                "frequency", scheduled.frequency);
    }

    /** Core API answers carry the header by which the app's commands know them valid. */
    private static BankServer.Answer valid(BankServer.Answer answer) {
        return answer.header("is_Valid_Response", "true");
    }

    /** The core API's error body: code and message. */
    private static BankServer.Answer jsonError(int status, String code, String message) {
        return BankServer.Answer.json(status, Json.write(map("code", code, "message", message)));
    }

    /** The text of the first element of that name in an XML body, or null. */
    private static String element(String xml, String name) {
        Matcher matcher = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return matcher.find() ? matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    /** The text of a JSON field, or null when it is missing or null. */
    private static String text(com.google.gson.JsonObject json, String name) {
        com.google.gson.JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
