// Stand-in for the bank's servers (not the bank's code): the crypto trading service of the in-memory server.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The crypto trading service of the bank stand-in, answering the paths .../crypto-currency-*:
 * the configuration sections, the crypto user and its bitcoin wallet, quotes and their execution,
 * the transactions and the price history. Each user's wallet is kept in memory beside the user's
 * BankData record; a buy is paid from a checking account of the user and a sell paid into it, and
 * both show in the account's history and balance. The price moves with the clock, so quotes and
 * the history are computed, not stored; a quote stays valid for QUOTE_SECONDS.
 */
final class Crypto {

    static final int QUOTE_SECONDS = 30;
    static final BigDecimal FEE_PERCENT = new BigDecimal("1.50");
    static final BigDecimal MIN_BUY = new BigDecimal("10.00");
    static final BigDecimal MAX_BUY = new BigDecimal("5000.00");
    /** Codes of the refusals; 1001 tells the app that the sign-up failed. */
    static final String SIGNUP_FAILED = "E-1001";
    static final String OUT_OF_LIMITS = "E-1002";
    static final String QUOTE_EXPIRED = "E-1003";
    static final String INSUFFICIENT_FUNDS = "E-1004";

    private static final Map<BankData.User, Wallet> WALLETS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);

    private Crypto() {
    }

    /**
     * The answer to a crypto request of the session's user, or null when the path is no crypto
     * path.
     */
    static BankServer.Answer route(BankData data, BankData.Session session, String method, String[] segments,
            Map<String, String> query, byte[] body) {
        int start = -1;
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].startsWith("crypto-currency-")) {
                start = i;
            }
        }
        if (start < 0) {
            return null;
        }
        String resource = segments[start].substring("crypto-currency-".length());
        BankData.User user = session.user;
        synchronized (user) {
            Wallet wallet = WALLETS.get(user);
            switch (method + " " + resource) {
                case "GET configurations":
                    return ok(configurations(data, user, query.get("src")));
                case "GET users":
                    return ok(userJson(wallet));
                case "POST users":
                    return createUser(user, wallet, json(body));
                case "GET accounts":
                    if (wallet == null || !wallet.id.equals(query.get("accountId"))) {
                        return error(404, "E-404", "No such crypto account.");
                    }
                    return ok(map("results", List.of(walletJson(wallet, Instant.now()))));
                case "POST orders":
                    if (segments.length > start + 2 && "execute".equals(segments[start + 2])) {
                        return execute(user, wallet, segments[start + 1], json(body));
                    }
                    return quote(wallet, json(body));
                case "GET transactions":
                    if (wallet == null || !wallet.id.equals(query.get("accountId"))) {
                        return error(404, "E-404", "No such crypto account.");
                    }
                    List<Object> rows = new ArrayList<>();
                    for (int i = wallet.trades.size() - 1; i >= 0; i--) {
                        rows.add(wallet.trades.get(i).summary());
                    }
                    return ok(map("transactions", rows));
                case "GET transaction":
                    Trade trade = wallet == null ? null : wallet.find(query.get("transactionId"));
                    return trade == null ? error(404, "E-404", "No such transaction.") : ok(trade.detail(user));
                case "GET ticker":
                    return ok(history(query.get("lookback")));
                default:
                    return error(404, "E-404", "Unknown crypto request.");
            }
        }
    }

    /** The bitcoin price in dollars at a time: it swings by 1,500 around 42,000 over a week. */
    static BigDecimal price(Instant time) {
        double phase = 2 * Math.PI * (time.getEpochSecond() % 604800L) / 604800.0;
        return BigDecimal.valueOf(42000 + 1500 * Math.sin(phase)).setScale(2, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> configurations(BankData data, BankData.User user, String src) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("feature".equals(src)) {
            answer.put("featureConfigs", map("fiName", data.institutionName, "minBuyLimit", MIN_BUY.toPlainString(),
                    "maxBuyLimit", MAX_BUY.toPlainString(), "isObsarixSpeedbumpEnabled", true,
                    "supportPhoneNumber", data.phoneNumber));
            answer.put("agreements", map("termsOfServiceUrl", "https://" + data.website + "/crypto/terms",
                    "privacyPolicyUrl", "https://" + data.website + "/crypto/privacy"));
        } else if ("registration".equals(src)) {
            answer.put("regWidgetConfigs", map(
                    "title", "Bitcoin trading",
                    "subtext", "Buy and sell bitcoin with your [fiName] checking account.",
                    "ageQuestion", "Are you 18 years of age or older?",
                    "ageSubtext", "You must be an adult to trade bitcoin.",
                    "ageWarningText", "You must be 18 or older to sign up. Questions? Call |#supportPhoneNumber].",
                    "backupWithholdingQuestion", "Are you subject to backup withholding?",
                    "backupWithholdingSubtext", "The IRS tells you if you are subject to backup withholding.",
                    "backupWithholdingWarningText", "You can't sign up while subject to backup withholding.",
                    "yesLabel", "Yes", "noLabel", "No",
                    "learnMoreText", "Learn more about bitcoin trading.",
                    "footerText", "By signing up you accept the terms of service.",
                    "signupButton", "Sign up", "declineButton", "No thanks",
                    "signupDisclaimerShort", "Bitcoin is not FDIC insured and may lose value. ",
                    "signupDisclaimerExpandLink", "Read more",
                    "successPromptHeader", "You're signed up",
                    "successPromptText", "You can now buy and sell bitcoin.",
                    "successPromptButton", "Done",
                    "signupFailedHeader", "Sign-up failed",
                    "signupFailedText", "We couldn't sign you up. [regSupportText]",
                    "declinePromptHeader", "Maybe later",
                    "disallowedStateText", "Bitcoin trading isn't offered in your state.",
                    "regSupportText", "Call us at |#supportPhoneNumber]."));
        } else if ("eligibility".equals(src)) {
            answer.put("userRegConfigs", map("isRegistrationEligible", checking(user, null) != null));
        } else if ("trade".equals(src)) {
            answer.put("tradeWidgetConfigs", tradeTexts());
        } else if ("user-trade".equals(src)) {
            List<Object> accounts = new ArrayList<>();
            for (BankData.Account account : user.accounts) {
                if ("CHECKING".equals(account.type)) {
                    accounts.add(map("accountId", account.id, "accountName", account.name,
                            "accountNumber", account.lastDigits, "availableBalance", account.balance));
                }
            }
            answer.put("userTradeConfigs", map("checkingAccounts", accounts));
        }
        return answer;
    }

    private static Map<String, Object> tradeTexts() {
        return map(
                "actionRestrictedButtonText", "OK",
                "amountExceedsBalanceErrorText", "The amount is more than your bitcoin balance.",
                "balanceDisclaimer", "Bitcoin balances are held by our crypto partner and are not FDIC insured.",
                "balanceHeadingText", "Your bitcoin", "balanceTooltip", "The dollar value of your bitcoin at the current price.",
                "buyBitcoinPanelHeadingText", "Buy bitcoin", "buyButtonText", "Buy",
                "buyConfirmationText", "Your purchase is complete", "cancelButtonText", "Cancel",
                "continueButtonText", "Continue", "fiDisclaimer", "[fiName] does not give investment advice.",
                "genericSupportText", "Questions? Call |#supportPhoneNumber].",
                "goToAccountsButtonText", "Go to accounts",
                "insufficientFundsErrorText", "There isn't enough money in this account.",
                "invalidAccountText", "Choose a checking account.", "invalidAddressText", "Your address can't be used for trading.",
                "invalidBuySellText", "Enter an amount.", "invalidBuyText", "Enter an amount to buy.",
                "invalidSellText", "Enter an amount to sell.", "learnMoreText", "Learn more about bitcoin.",
                "loadTransactionErrorText", "We couldn't load your transactions. [genericSupportText]",
                "obsarixModalTitle", "Before you trade", "obsarixModalText", "Bitcoin prices change quickly and you may lose money.",
                "priceHeadingText", "Bitcoin price", "priceRefreshBtnARIALabel", "Get a new quote",
                "priceTooltip", "The market price of one bitcoin.",
                "pricingDataUnavilableText", "Prices are not available right now.",
                "quoteProgressBarARIALabelText", "Time left on this quote",
                "receiptDisclaimer", "Keep this receipt for your records.",
                "sellAllButtonText", "Sell all", "sellAllCutOffAlertHeadingText", "Sell all your bitcoin?",
                "sellAllCutOffAlertBodyText", "That's more than [sellAllCutOffPercentage]% of your bitcoin. Sell all of it instead?",
                "sellAllCutOffPercentage", "90", "sellBitcoinPanelHeadingText", "Sell bitcoin", "sellButtonText", "Sell",
                "sellConfirmationText", "Your sale is complete", "tradeMoreBitcoinButtonText", "Trade more bitcoin",
                "transactionReceiptsTitle", "Receipt", "transactionsEmptyStateTitle", "No transactions yet",
                "transactionsHeadingText", "Transactions",
                "nextButtonText", "Next", "fromLabelText", "From", "amountLabelText", "Amount", "toLabelText", "To");
    }

    private static Map<String, Object> userJson(Wallet wallet) {
        if (wallet == null) {
            return map("id", null, "status", "unregistered", "accounts", List.of());
        }
        return map("id", wallet.userId, "status", "active", "accounts", List.of(walletJson(wallet, Instant.now())));
    }

    private static Map<String, Object> walletJson(Wallet wallet, Instant now) {
        return map("id", wallet.id, "created", wallet.created.toString(), "status", "active",
                "balance", wallet.quantity.multiply(price(now)).setScale(2, RoundingMode.HALF_UP),
                "quantity", wallet.quantity, "assetSymbol", "BTC", "assetName", "Bitcoin");
    }

    private static BankServer.Answer createUser(BankData.User user, Wallet wallet, JsonObject body) {
        if (wallet != null) {
            return ok(userJson(wallet));
        }
        if (body == null || !body.has("termsAccepted") || !body.get("termsAccepted").getAsBoolean()
                || checking(user, null) == null) {
            return error(400, SIGNUP_FAILED, "The crypto account could not be opened.");
        }
        wallet = new Wallet("CU-" + NEXT_ID.incrementAndGet(), "CA-" + NEXT_ID.incrementAndGet());
        WALLETS.put(user, wallet);
        return ok(userJson(wallet));
    }

    private static BankServer.Answer quote(Wallet wallet, JsonObject body) {
        if (wallet == null || body == null || !wallet.id.equals(text(body, "accountId"))
                || !wallet.userId.equals(text(body, "userId"))) {
            return error(404, "E-404", "No such crypto account.");
        }
        String side = text(body, "side");
        if (!"buy".equals(side) && !"sell".equals(side)) {
            return error(400, "E-400", "The side must be buy or sell.");
        }
        Instant now = Instant.now();
        BigDecimal price = price(now);
        BigDecimal notional = number(body, "notional");
        BigDecimal quantity = number(body, "quantity");
        if (quantity == null && notional != null) {
            quantity = notional.divide(price, 8, RoundingMode.DOWN);
        }
        if (quantity == null || quantity.signum() <= 0) {
            return error(400, "E-400", "Enter an amount.");
        }
        BigDecimal subtotal = notional != null ? notional.setScale(2, RoundingMode.HALF_UP)
                : quantity.multiply(price).setScale(2, RoundingMode.HALF_UP);
        if ("buy".equals(side) && (subtotal.compareTo(MIN_BUY) < 0 || subtotal.compareTo(MAX_BUY) > 0)) {
            return error(400, OUT_OF_LIMITS, "A purchase must be between $" + MIN_BUY + " and $" + MAX_BUY + ".");
        }
        if ("sell".equals(side) && quantity.compareTo(wallet.quantity) > 0) {
            return error(400, INSUFFICIENT_FUNDS, "The amount is more than your bitcoin balance.");
        }
        BigDecimal fee = subtotal.multiply(FEE_PERCENT).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        BigDecimal total = "buy".equals(side) ? subtotal.add(fee) : subtotal.subtract(fee);
        Trade trade = new Trade("Q-" + NEXT_ID.incrementAndGet(), side, quantity, price, subtotal, fee, total,
                now.plusSeconds(QUOTE_SECONDS));
        wallet.quotes.put(trade.id, trade);
        return ok(map("id", trade.id, "side", side, "quantity", quantity, "price", price,
                "totalBeforeFee", subtotal, "totalAfterFee", total, "timeToLive", QUOTE_SECONDS,
                "receipt", trade.receipt()));
    }

    private static BankServer.Answer execute(BankData.User user, Wallet wallet, String quoteId, JsonObject body) {
        Trade trade = wallet == null ? null : wallet.quotes.get(quoteId);
        if (trade == null || body == null) {
            return error(404, "E-404", "No such quote.");
        }
        if (Instant.now().isAfter(trade.expires)) {
            wallet.quotes.remove(quoteId);
            return error(410, QUOTE_EXPIRED, "The quote expired. Get a new quote.");
        }
        BankData.Account account = checking(user, text(body, "checkingAccountId"));
        if (account == null) {
            return error(400, "E-400", "Choose a checking account.");
        }
        if ("buy".equals(trade.side)) {
            if (account.balance.compareTo(trade.total) < 0) {
                return error(400, INSUFFICIENT_FUNDS, "There isn't enough money in this account.");
            }
            account.balance = account.balance.subtract(trade.total);
            account.addTransaction(LocalDate.now(), "Bitcoin purchase", trade.total.negate().toPlainString());
            wallet.quantity = wallet.quantity.add(trade.quantity);
        } else {
            if (trade.quantity.compareTo(wallet.quantity) > 0) {
                return error(400, INSUFFICIENT_FUNDS, "The amount is more than your bitcoin balance.");
            }
            wallet.quantity = wallet.quantity.subtract(trade.quantity);
            account.balance = account.balance.add(trade.total);
            account.addTransaction(LocalDate.now(), "Bitcoin sale", trade.total.toPlainString());
        }
        wallet.quotes.remove(quoteId);
        trade.executed(Instant.now(), "T-" + NEXT_ID.incrementAndGet(), account);
        wallet.trades.add(trade);
        return ok(trade.detail(user));
    }

    private static Map<String, Object> history(String lookback) {
        Duration span;
        int points;
        if ("1w".equals(lookback)) {
            span = Duration.ofDays(7);
            points = 28;
        } else if ("1m".equals(lookback)) {
            span = Duration.ofDays(30);
            points = 30;
        } else if ("1y".equals(lookback)) {
            span = Duration.ofDays(365);
            points = 52;
        } else {
            lookback = "1d";
            span = Duration.ofDays(1);
            points = 24;
        }
        Instant now = Instant.now();
        List<Object> prices = new ArrayList<>();
        for (int i = points; i >= 0; i--) {
            Instant time = now.minus(span.multipliedBy(i).dividedBy(points));
            prices.add(map("time", time.toString(), "price", price(time)));
        }
        return map("assetSymbol", "BTC", "lookback", lookback, "prices", prices);
    }

    /** The user's checking account of the id, or the first one when id is null. */
    private static BankData.Account checking(BankData.User user, String id) {
        for (BankData.Account account : user.accounts) {
            if ("CHECKING".equals(account.type) && (id == null || id.equals(account.id))) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject json(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BigDecimal number(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsBigDecimal() : null;
    }

    private static BankServer.Answer ok(Map<String, Object> answer) {
        return BankServer.Answer.json(200, Json.write(answer)).header("is_Valid_Response", "true");
    }

    /** The epoxy error body: code, message and localizedMessage. */
    private static BankServer.Answer error(int status, String code, String message) {
        return BankServer.Answer.json(status, Json.write(map("code", code, "message", message,
                "localizedMessage", message)));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A user's crypto registration: the user id, the bitcoin wallet, open quotes and trades. */
    private static final class Wallet {
        final String userId;
        final String id;
        final Instant created = Instant.now();
        BigDecimal quantity = BigDecimal.ZERO;
        final Map<String, Trade> quotes = new LinkedHashMap<>();
        final List<Trade> trades = new ArrayList<>();

        Wallet(String userId, String id) {
            this.userId = userId;
            this.id = id;
        }

        Trade find(String transactionId) {
            for (Trade trade : trades) {
                if (trade.transactionId.equals(transactionId)) {
                    return trade;
                }
            }
            return null;
        }
    }

    /** A quote, and once executed a trade. */
    private static final class Trade {
        final String id;
        final String side;
        final BigDecimal quantity;
        final BigDecimal price;
        final BigDecimal subtotal;
        final BigDecimal fee;
        final BigDecimal total;
        final Instant expires;
        Instant created;
        String transactionId;
        BankData.Account account;

        Trade(String id, String side, BigDecimal quantity, BigDecimal price, BigDecimal subtotal,
                BigDecimal fee, BigDecimal total, Instant expires) {
            this.id = id;
            this.side = side;
            this.quantity = quantity;
            this.price = price;
            this.subtotal = subtotal;
            this.fee = fee;
            this.total = total;
            this.expires = expires;
        }

        void executed(Instant time, String transactionId, BankData.Account account) {
            this.created = time;
            this.transactionId = transactionId;
            this.account = account;
        }

        /** The receipt's total is its subtotal and the fee: a sale's subtotal is the net paid out. */
        Map<String, Object> receipt() {
            boolean sale = "sell".equals(side);
            return map("subtotal", sale ? total : subtotal, "fee", fee, "feesPercentage", FEE_PERCENT,
                    "total", sale ? subtotal : total);
        }

        Map<String, Object> summary() {
            return map("id", transactionId, "side", side, "status", "complete", "created", created.toString(),
                    "quantity", quantity, "total", total, "originalTransactionId", null);
        }

        Map<String, Object> detail(BankData.User user) {
            return map("id", transactionId, "side", side, "status", "complete", "created", created.toString(),
                    "quantity", quantity, "price", price, "transactionReceiptId", "R-" + transactionId,
                    "receipt", receipt(),
                    "receiptInfo", map("name", user.name, "phone", null, "address", null,
                            "source", account.name + " ..." + account.lastDigits));
        }
    }
}
