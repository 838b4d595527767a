// Stand-in for the bank's servers (not the bank's code): a small in-memory HTTP server on 127.0.0.1 for the app's network layer.
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the bank's servers, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the requests the app's own network layer sends, from the in-memory data of BankData.
 * Sign-in is a plain stand-in: a user and password of BankData are accepted, others refused.
 *
 * Start it with start(), which returns the port, and point the app's server setting at baseUrl().
 * Requests are routed on the shape of their path (the last segments), so the paths the app builds
 * from its resources are answered whatever prefix they carry. Every answer echoes the request's
 * transaction id header.
 */
public final class BankServer {

    private static final String TID_HEADER = "intuit_tid";
    private static final String SESSION_HEADER = "intuit_sessionId";

    private static HttpServer server;
    private static BankData data;

    private BankServer() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 with fresh data, once; later calls return the
     * same port.
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            data = new BankData();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BankServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "bank-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            data = null;
        }
    }

    /**
     * The base URL the app's server setting takes, ending with "/".
     */
    public static synchronized String baseUrl() throws IOException {
        return "http://127.0.0.1:" + start() + "/";
    }

    /** The base URL of the running server, as baseUrl gives it, for the pages it answers. */
    static String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized BankData data() {
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Answer answer = route(exchange);
            send(exchange, answer);
        } catch (RuntimeException e) {
            send(exchange, Answer.error(500, "SYSTEM_ERROR", "500", "The request could not be handled."));
        }
    }

    private static Answer route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.replaceAll("^/+|/+$", "").split("/");
        int n = segments.length;
        String last = segments[n - 1];
        String parent = n > 1 ? segments[n - 2] : "";
        Headers headers = exchange.getRequestHeaders();
        byte[] body = readBody(exchange);

        // The messaging SDK's server: the paths under /api/mobile/.
        Answer messaging = Messaging.route(method, path, exchange.getRequestURI().getQuery(),
                headers.getFirst("X-Device-Guid"), body);
        if (messaging != null) {
            return messaging;
        }

        // Pre-login configuration: .../configurations/unsecured or the epoxy login-page config.
        if ("GET".equals(method) && "configurations".equals(parent)
                && ("unsecured".equals(last) || "login-page".equals(last))) {
            String fiid = "unsecured".equals(last) ? segmentAfter(segments, "fis") : null;
            String json = data.unsecuredConfigJson(fiid);
            return json == null
                    ? Answer.error(404, "APP_ERROR", "404", "Unknown institution.")
                    : json.isEmpty() ? Answer.error(404, "USER_ERROR", "NO_LOCATIONS", "No ATMs or branches were found there.")
                    : Answer.json(200, json);
        }

        // The core API's pre-login configuration: GET .../pre-login-config/{bankId}.
        Answer preLogin = Core.preLogin(data, method, segments);
        if (preLogin != null) {
            return preLogin;
        }

        // Quick balance before sign-in: the token exchange and the accounts under its token.
        Answer quickBalance = QuickBalance.route(data, method, segments, headers.getFirst("Authorization"), body);
        if (quickBalance != null) {
            return quickBalance;
        }

        // Sign-in: POST .../oauth/access-token, signed with a registered device's consumer key;
        // the credentials, when given, in the OAuth Authorization header.
        if ("POST".equals(method) && "oauth".equals(parent) && "access-token".equals(last)) {
            Map<String, String> oauth = oauthParameters(headers.getFirst("Authorization"));
            BankData.User user = data.signInFromDevice(segmentAfter(segments, "fis"),
                    oauth.get("oauth_consumer_key"), oauth.get("xoauth_username"), oauth.get("xoauth_password"));
            if (user == null) {
                return Answer.error(401, "USER_ERROR", BankData.INVALID_CREDENTIALS,
                        "The login ID or password you entered is not correct.");
            }
            if (user.mustChangePassword) {
                return Answer.error(400, "USER_ERROR", BankData.MUST_CHANGE_PASSWORD,
                        "Your password is temporary. Please choose a new one.");
            }
            BankData.Session session = data.openSession(user);
            Map<String, String> form = new LinkedHashMap<>();
            form.put("oauth_token", session.token);
            form.put("oauth_token_secret", session.tokenSecret);
            form.put("session_id", session.id);
            form.put("user_id", session.user.userId);
            form.put("user_guid", session.user.guid);
            form.put("customer_id", session.user.customerId);
            return Answer.form(200, form);
        }

        // Sign-in for an auth token: POST .../oauth/auth-token, the credentials in the XML body
        // (root authTokenRequest). From a registered device (its consumer key in the body) no
        // second factor follows; from a new one a user with a phone gets the second factor, a
        // user without one the NO_MFA_REQUIRED error that sends the app to ask for client
        // credentials: the same path with the root clientCredentialRequest, which registers the
        // device and answers its consumer key and secret.
        if ("POST".equals(method) && "oauth".equals(parent) && "auth-token".equals(last)) {
            String xml = new String(body, StandardCharsets.UTF_8);
            // The second step of a sign-in from a new device: the client-credential request with
            // the code of the user's authenticator, which, when right, registers the device.
            String totpTokenId = xmlElement(xml, "totpTokenId");
            // Or the poll of a sign-in whose code went by text or call, named by its state handle:
            // its state, and once the user has answered yes, the device's consumer key and secret.
            String stateHandle = xmlElement(xml, "stateHandle");
            if (xml.contains("<clientCredentialRequest") && stateHandle != null) {
                BankData.User user = data.secondFactor.signIn(stateHandle);
                String status = data.secondFactor.status(stateHandle);
                if (status == null) {
                    return Answer.error(400, "APP_ERROR", SecondFactor.INVALID_STATE_HANDLE, "The sign-in has ended.");
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("mfaType", "SECONDARY_AUTHENTICATION");
                answer.put("mfaStatus", status);
                answer.put("attemptCount", data.secondFactor.attempts(user));
                if ("ACCEPTED".equals(status)) {
                    String[] device = data.registerDevice(user);
                    answer.put("consumerKey", device[0]);
                    answer.put("consumerSecret", device[1]);
                }
                return Answer.json(200, Json.write(answer));
            }
            if (xml.contains("<clientCredentialRequest") && totpTokenId != null) {
                BankData.User user = data.secondFactor.waitingUser(totpTokenId);
                String error = data.secondFactor.verify(totpTokenId, xmlElement(xml, "oneTimePasscode"));
                if (error != null) {
                    return Answer.error(400, "USER_ERROR", error, "The code you entered is not correct.");
                }
                String[] device = data.registerDevice(user);
                return Answer.json(200, Json.write(Map.of("mfaType", "SECONDARY_AUTHENTICATION",
                        "mfaStatus", "ACCEPTED", "consumerKey", device[0], "consumerSecret", device[1])));
            }
            String loginId = xmlElement(xml, "userName");
            if (data.isLocked(loginId)) {
                return Answer.error(403, "USER_ERROR", BankData.USER_LOCKED,
                        "Your login is locked after too many attempts.");
            }
            // Or with an alternate credential (root alternateCredentialAuthTokenRequest: type, value),
            // which the user's device holds since biometric sign-in was turned on.
            boolean alternate = xml.contains("<alternateCredentialAuthTokenRequest");
            BankData.User user = alternate
                    ? data.signInWithAlternateCredential(segmentAfter(segments, "fis"), xmlElement(xml, "type"), xmlElement(xml, "value"))
                    : data.signIn(segmentAfter(segments, "fis"), loginId, xmlElement(xml, "password"));
            if (user == null) {
                return Answer.error(400, "USER_ERROR", BankData.INVALID_CREDENTIALS,
                        "The login ID or password you entered is not correct.");
            }
            // A new device does the second factor first (or, with no phone, gets its client
            // credentials); a temporary password is refused once the device is known (here, or at
            // its access token).
            boolean newDevice = !alternate && user != data.deviceOwner(xmlElement(xml, "consumerKey"));
            if (user.mustChangePassword && !newDevice) {
                return Answer.error(400, "USER_ERROR", BankData.MUST_CHANGE_PASSWORD,
                        "Your password is temporary. Please choose a new one.");
            }
            if (user.legacy) {
                return Answer.error(400, "USER_ERROR", BankData.LEGACY_USER,
                        "Your login must be converted before you can sign in.");
            }
            if (!xml.contains("<clientCredentialRequest") && newDevice && user.phone == null) {
                return Answer.error(400, "USER_ERROR", BankData.NO_MFA_REQUIRED,
                        "No second factor is set up for this login.");
            }
            BankData.Session session = data.openSession(user);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("authToken", session.token);
            answer.put("authId", session.id);
            answer.put("mfaType", "NONE");
            answer.put("mfaStatus", "OK");
            if (xml.contains("<clientCredentialRequest")) {
                String[] device = data.registerDevice(session.user);
                answer.put("consumerKey", device[0]);
                answer.put("consumerSecret", device[1]);
            } else if (newDevice) {
                String phone = session.user.phone;
                answer.put("mfaType", "SECONDARY_AUTHENTICATION");
                answer.put("mfaStatus", "SECONDARY_AUTHENTICATION_REQUIRED");
                answer.put("stateHandle", data.secondFactor.start(session.user));
                answer.put("totpTokenId", data.secondFactor.tokenOf(session.user));
                answer.put("firstTimeOOBUser", session.user.firstTimeOOB);
                String shown = "XXX-XXX-" + phone.substring(phone.length() - 4);
                answer.put("displayNumbers", java.util.List.of(shown));
                answer.put("smsDestinations", Map.of(shown, Map.of("contactInfo", shown, "countryCode", "1",
                        "protocol", "SMS", "idType", session.user.customerId + "-P1", "default", true)));
                answer.put("voiceDestinations", Map.of(shown, Map.of("contactInfo", shown, "countryCode", "1",
                        "protocol", "VOICE", "idType", session.user.customerId + "-P1", "default", true)));
            }
            return Answer.json(200, Json.write(answer));
        }

        // A new password for a login: PUT .../fis/{fiid}/users/password (JSON: userId,
        // currentPassword, newPassword), before sign-in.
        if ("PUT".equals(method) && "users".equals(parent) && "password".equals(last)) {
            com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            return data.changePassword(segmentAfter(segments, "fis"), jsonText(request, "userId"),
                    jsonText(request, "currentPassword"), jsonText(request, "newPassword"))
                    ? Answer.empty(204)
                    : Answer.error(400, "USER_ERROR", BankData.PASSWORD_NOT_CHANGED,
                            "The password could not be changed. Check your current password and the rules.");
        }

        // The second factor's code, texted or called to a number on file: POST .../mfa/oob/destination
        // (JSON: channelType, idType, contactInfo), for the sign-in its state handle names.
        if ("POST".equals(method) && "oob".equals(parent) && "destination".equals(last)) {
            com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            String error = data.secondFactor.send(headers.getFirst("intuit_ifs_statehandle"),
                    jsonText(request, "channelType"), jsonText(request, "idType"), jsonText(request, "contactInfo"));
            return error == null
                    ? Answer.json(200, Json.write(Map.of("mfaStatus", "INITIATED")))
                    : Answer.error(400, "APP_ERROR", error, "The code could not be sent.");
        }

        // The second factor's code to a number the user adds: POST .../mfa/oob/newdestination (JSON:
        // contactInfoList of contactInfo, countryCode, protocol ...), for the sign-in its state handle names.
        if ("POST".equals(method) && "oob".equals(parent) && "newdestination".equals(last)) {
            com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            com.google.gson.JsonArray list = request.getAsJsonArray("contactInfoList");
            com.google.gson.JsonObject contact = list == null || list.size() == 0 ? new com.google.gson.JsonObject()
                    : list.get(0).getAsJsonObject();
            String error = data.secondFactor.sendToNew(headers.getFirst("intuit_ifs_statehandle"),
                    jsonText(contact, "protocol"), jsonText(contact, "contactInfo"));
            return error == null
                    ? Answer.json(200, Json.write(Map.of("mfaStatus", "INITIATED")))
                    : Answer.error(400, "APP_ERROR", error, "The code could not be sent.");
        }

        // ATM and branch search, before sign-in too: GET .../fis/{fiid}/locations with latitude and
        // longitude, or an address.
        if ("GET".equals(method) && "locations".equals(last)) {
            String json = data.locationsJson(segmentAfter(segments, "fis"), queryParameter(exchange, "address"),
                    queryParameter(exchange, "latitude"), queryParameter(exchange, "longitude"));
            return json == null
                    ? Answer.error(404, "APP_ERROR", "404", "Unknown institution.")
                    : json.isEmpty() ? Answer.error(404, "USER_ERROR", "NO_LOCATIONS", "No ATMs or branches were found there.")
                    : Answer.json(200, json);
        }

        // The bank's pages in the app's web view, on which the user adds a same-bank recipient,
        // confirms who they are (step-up), enrols in pay people, or enrols in bill pay
        // (.../billpay/enroll/{fiid}/register), or shows the user's settings (my-settings): the app
        // opens one with the session's headers, and the page keeps the session in a cookie for its form.
        boolean enrollPage = "p2p".equals(parent) && "enroll".equals(last);
        boolean enrol = "register".equals(last) && n > 2 && "enroll".equals(segments[n - 3]);
        boolean mySettings = "my-settings".equals(last);
        if (("intrafi".equals(parent) && "add-recipient".equals(last)) || "step-up".equals(last) || enrollPage || enrol || mySettings) {
            String cookie = headers.getFirst("Cookie");
            BankData.Session page = data.touch(headers.containsKey(SESSION_HEADER) ? headers.getFirst(SESSION_HEADER)
                    : cookie == null ? null : queryParameters(cookie.replace("; ", "&")).get(SESSION_HEADER));
            return page == null ? Answer.error(401, "SYSTEM_ERROR", BankData.SESSION_EXPIRED,
                    "Your session has ended. Please log in again.") : "step-up".equals(last)
                    ? Transfers.stepUpPage(page, method, body) : enrollPage ? PayPeople.enrollPage(page, method, body)
                    : enrol ? BillPay.enrollPage(page, method)
                    : mySettings ? Answer.html(200, "<html><body><h1>My settings</h1><p>" + page.user.name
                            + "</p><p>Login ID: " + page.user.loginId + "</p></body></html>")
                    : Transfers.addRecipientPage(data, page, method, body);
        }

        // The bank's page on which a login of the former online banking is converted, in the app's
        // web view: the app posts the login and password (userid, password), and the page hands
        // them back to the app once converted.
        if ("POST".equals(method) && "adaptive-conversion".equals(last)) {
            Map<String, String> form = queryParameters(new String(body, StandardCharsets.UTF_8));
            String loginId = form.get("userid");
            String password = form.get("password");
            return data.convert(loginId, password)
                    ? Answer.empty(302).header("Location", "cma://usp-adaptive-conversion/success?"
                            + URLEncoder.encode(loginId, StandardCharsets.UTF_8) + "&"
                            + URLEncoder.encode(password, StandardCharsets.UTF_8))
                    : Answer.html(200, "<html><body><p>Your login could not be converted. Please call us.</p></body></html>");
        }

        // Every other request belongs to a signed-in session; each one keeps it alive.
        BankData.Session session = data.touch(headers.getFirst(SESSION_HEADER));
        // A signed request must be signed with the session's own token.
        String token = oauthParameters(headers.getFirst("Authorization")).get("oauth_token");
        if (session != null && token != null && !token.equals(session.token)) {
            session = null;
        }
        if (session == null) {
            return Answer.error(401, "SYSTEM_ERROR", BankData.SESSION_EXPIRED,
                    "Your session has ended. Please log in again.");
        }

        // The user's messages: GET .../customers/{customerId}/messages[?location=NAME], and
        // POST .../messages/{messageId}/opt-out.
        if ("GET".equals(method) && "messages".equals(last)) {
            String json = data.messagesJson(session, segmentAfter(segments, "fis"),
                    segmentAfter(segments, "customers"), queryParameter(exchange, "location"));
            return json == null
                    ? Answer.error(403, "APP_ERROR", "403", "Those messages are not yours.")
                    : Answer.json(200, json);
        }
        if ("POST".equals(method) && "opt-out".equals(last) && n > 2 && "messages".equals(segments[n - 3])) {
            return data.optOutOfMessage(session, segmentAfter(segments, "fis"),
                    segmentAfter(segments, "customers"), parent)
                    ? Answer.empty(204)
                    : Answer.error(404, "APP_ERROR", "404", "No such message.");
        }

        // The receipts integration: GET .../receipts-integration (the integration user), POST
        // .../receipts-integration/token (a new token), POST .../receipts-integration/receipts.
        if ("GET".equals(method) && "receipts-integration".equals(last)) {
            String json = data.receiptsUserJson(session, segmentAfter(segments, "fis"), segmentAfter(segments, "customers"));
            return json == null ? Answer.error(403, "APP_ERROR", "403", "That user is not yours.") : Answer.json(200, json);
        }
        if ("POST".equals(method) && "receipts-integration".equals(parent) && "token".equals(last)) {
            String json = data.receiptsTokenJson(session, segmentAfter(segments, "fis"), segmentAfter(segments, "customers"));
            return json == null ? Answer.error(403, "APP_ERROR", "403", "That user is not yours.") : Answer.json(200, json);
        }
        if ("POST".equals(method) && "receipts-integration".equals(parent) && "receipts".equals(last)) {
            String receiptId = null;
            try {
                com.google.gson.JsonElement field = com.google.gson.JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("receiptId");
                receiptId = field == null || field.isJsonNull() ? null : field.getAsString();
            } catch (RuntimeException e) {
                receiptId = null;
            }
            return data.logReceipt(session, segmentAfter(segments, "fis"), segmentAfter(segments, "customers"), receiptId)
                    ? Answer.empty(204)
                    : Answer.error(400, "USER_ERROR", "400", "The receipt could not be recorded.");
        }

        // Biometric sign-in: POST .../customers/{customerId}/alternate-credentials (XML alternateCredential:
        // type, channel, deviceName) registers one, DELETE .../alternate-credentials/{id} removes it.
        if ("POST".equals(method) && "alternate-credentials".equals(last)) {
            String xml = new String(body, StandardCharsets.UTF_8);
            String json = data.addAlternateCredential(session, segmentAfter(segments, "fis"), parent,
                    xmlElement(xml, "type"), xmlElement(xml, "channel"), xmlElement(xml, "deviceName"));
            return json == null ? Answer.error(403, "APP_ERROR", "403", "That customer is not yours.") : Answer.json(200, json);
        }
        if ("DELETE".equals(method) && "alternate-credentials".equals(parent)) {
            return data.deleteAlternateCredential(session, segmentAfter(segments, "fis"), segmentAfter(segments, "customers"), last)
                    ? Answer.empty(204)
                    : Answer.error(404, "APP_ERROR", "404", "No such credential.");
        }

        // FI customer record: GET .../fis/{fiid}/customers/{customerId}, the session's own only.
        if ("GET".equals(method) && "customers".equals(parent)) {
            String json = data.customerJson(session, segmentAfter(segments, "fis"), last);
            return json == null
                    ? Answer.error(403, "APP_ERROR", "403", "That customer is not yours.")
                    : Answer.json(200, json);
        }

        // The customer's answer to a disclosure: PUT .../customers/{customerId}/disclosures (JSON:
        // type, status).
        if ("PUT".equals(method) && "disclosures".equals(last) && "customers".equals(n > 2 ? segments[n - 3] : "")) {
            com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            return data.answerDisclosure(session, segmentAfter(segments, "fis"), parent,
                    jsonText(request, "type"), jsonText(request, "status"))
                    ? Answer.empty(204)
                    : Answer.error(400, "USER_ERROR", "400", "The answer could not be recorded.");
        }

        // The user's configuration: GET .../users/{userId}/configurations/secured, or its epoxy
        // path with no user in it.
        if ("GET".equals(method) && "configurations".equals(parent) && "secured".equals(last)) {
            String userId = segmentAfter(segments, "users");
            if (userId != null && !userId.equals(session.user.userId)) {
                return Answer.error(403, "APP_ERROR", "403", "That configuration is not yours.");
            }
            return Answer.json(200, data.securedConfigJson(session));
        }

        // The user's app settings at the institution: GET .../fis/{fiid}/app-settings.
        if ("GET".equals(method) && "app-settings".equals(last)) {
            String json = data.appSettingsJson(session, segmentAfter(segments, "fis"));
            return json == null
                    ? Answer.error(404, "APP_ERROR", "404", "Unknown institution.")
                    : json.isEmpty() ? Answer.error(404, "USER_ERROR", "NO_LOCATIONS", "No ATMs or branches were found there.")
                    : Answer.json(200, json);
        }

        // Account listing: GET .../fis/{fiid}/customers/{customerId}/accounts.
        if ("GET".equals(method) && "accounts".equals(last) && "customers".equals(n > 2 ? segments[n - 3] : "")) {
            String json = data.accountsJson(session, segmentAfter(segments, "fis"), parent);
            return json == null
                    ? Answer.error(403, "APP_ERROR", "403", "Those accounts are not yours.")
                    : Answer.json(200, json);
        }

        // A page of history: GET .../users/{user}/accounts/{accountId}/transactions?startDate=&endDate=.
        if ("GET".equals(method) && "transactions".equals(last) && "accounts".equals(n > 2 ? segments[n - 3] : "")) {
            Map<String, String> query = queryParameters(exchange.getRequestURI().getRawQuery());
            String json;
            try {
                json = data.historyJson(session, segmentAfter(segments, "fis"), segmentAfter(segments, "users"),
                        parent, date(query.get("startDate")), date(query.get("endDate")));
            } catch (java.time.format.DateTimeParseException e) {
                return Answer.error(400, "USER_ERROR", "400", "The dates of the request are not valid.");
            }
            return json == null
                    ? Answer.error(403, "APP_ERROR", "403", "That account is not yours.")
                    : Answer.json(200, json);
        }

        // Bill pay: the paths under .../billpay/, answered from the user's payees and payments.
        Answer billPay = BillPay.route(session, method, segments, body);
        if (billPay != null) {
            return billPay;
        }

        // Crypto trading: the paths .../crypto-currency-*, answered from the user's wallet.
        Answer crypto = Crypto.route(data, session, method, segments,
                queryParameters(exchange.getRequestURI().getRawQuery()), body);
        if (crypto != null) {
            return crypto;
        }

        // Pay people: the user's enrolment, the institution's settings and the payments.
        Answer payPeople = PayPeople.route(data, session, method, segments, body);
        if (payPeople != null) {
            data.payPeopleRequests.incrementAndGet();
            return payPeople;
        }

        // Transfers, same-bank recipients and scheduled transfers, answered from the user's accounts.
        Answer transfers = Transfers.route(data, session, method, segments,
                queryParameters(exchange.getRequestURI().getRawQuery()), body, headers.getFirst("requestId"));
        if (transfers != null) {
            return transfers;
        }

        // Purchase rewards: the offers of the user's checking accounts, under .../purchaserewards/offers.
        Answer rewards = Rewards.route(data, session, method, segments, body);
        if (rewards != null) {
            return rewards;
        }

        // Push alerts: the user's alert subscriptions, under .../users/{userId}/alert-subscriptions.
        Answer alerts = Alerts.route(data, session, method, segments, body);
        if (alerts != null) {
            return alerts;
        }

        // The core API of the app's commands: account cards, check images, home page, offers and the rest.
        Answer core = Core.route(data, session, method, segments,
                queryParameters(exchange.getRequestURI().getRawQuery()), body);
        if (core != null) {
            return core;
        }

        // Mobile cash: POST .../mobilecash/token and .../mobilecash/withdrawals.
        Answer mobileCash = MobileCash.route(session, method, segments, body);
        if (mobileCash != null) {
            return mobileCash;
        }

        // Remote check deposit: the paths under .../customers/{customerId}/rdc/.
        Answer deposit = Deposit.route(session, method, segments,
                queryParameters(exchange.getRequestURI().getRawQuery()), body);
        if (deposit != null) {
            return deposit;
        }

        // Logout: DELETE .../sessions/current ends the session.
        if ("DELETE".equals(method) && "sessions".equals(parent) && "current".equals(last)) {
            data.signOut(session.id);
            return Answer.empty(204);
        }
        return Answer.error(404, "APP_ERROR", "404", "Unknown request " + method + " " + path);
    }

    /** The decoded value of a query parameter, or null. */
    static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (name.equals(URLDecoder.decode(key, StandardCharsets.UTF_8))) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** A date of a query, yyyy-MM-dd; null when the request gives none. */
    private static java.time.LocalDate date(String text) {
        return text == null || text.isEmpty() ? null : java.time.LocalDate.parse(text);
    }

    /** The parameters of a raw query string. */
    static Map<String, String> queryParameters(String rawQuery) {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int index = part.indexOf('=');
                if (index > 0) {
                    values.put(decode(part.substring(0, index)), decode(part.substring(index + 1)));
                } else if (!part.isEmpty()) {
                    values.put(decode(part), "");
                }
            }
        }
        return values;
    }

    private static String segmentAfter(String[] segments, String name) {
        for (int i = 0; i < segments.length - 1; i++) {
            if (name.equals(segments[i])) {
                return segments[i + 1];
            }
        }
        return null;
    }

    /**
     * The parameters of an OAuth 1.0 Authorization header: OAuth realm="..", name="value", ...
     */
    static Map<String, String> oauthParameters(String authorization) {
        Map<String, String> values = new LinkedHashMap<>();
        if (authorization == null) {
            return values;
        }
        String text = authorization.trim();
        if (text.regionMatches(true, 0, "OAuth", 0, 5)) {
            text = text.substring(5);
        }
        for (String part : text.split(",")) {
            int index = part.indexOf('=');
            if (index > 0) {
                String name = part.substring(0, index).trim();
                String value = part.substring(index + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                values.put(decode(name), decode(value));
            }
        }
        return values;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Answer answer) throws IOException {
        String tid = exchange.getRequestHeaders().getFirst(TID_HEADER);
        if (tid != null) {
            exchange.getResponseHeaders().set(TID_HEADER, tid);
        }
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        byte[] body = answer.body;
        exchange.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The text of the first element with the name in an XML body, null when there is none. */
    static String jsonText(com.google.gson.JsonObject object, String name) {
        com.google.gson.JsonElement field = object.get(name);
        return field == null || field.isJsonNull() ? null : field.getAsString();
    }

    static String xmlElement(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&") : null;
    }

    /**
     * One answer: status, content type and body.
     */
    static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Answer(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }

        /** Adds a header to the answer. */
        Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        static Answer json(int status, String json) {
            return new Answer(status, "application/json; charset=UTF-8", json);
        }

        static Answer html(int status, String html) {
            return new Answer(status, "text/html; charset=UTF-8", html);
        }

        static Answer empty(int status) {
            return new Answer(status, null, null);
        }

        static Answer form(int status, Map<String, String> values) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
            return new Answer(status, "application/x-www-form-urlencoded", body.toString());
        }

        /**
         * The gateway's error body: errorType, errorCode and errorMessage.
         */
        static Answer error(int status, String type, String code, String message) {
            return new Answer(status, "application/xml; charset=UTF-8",
                    "<error><errorType>" + xml(type) + "</errorType><errorCode>" + xml(code)
                            + "</errorCode><errorMessage>" + xml(message) + "</errorMessage></error>");
        }

        private static String xml(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
