// Stand-in for the bank's servers (not the bank's code): the second factor of a sign-in from a new device.
package server;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The second factor of a sign-in from a new device, as the bank stand-in keeps it: the sign-ins
 * that wait for it (by state handle), what was texted or called to the users' phones and their
 * answers from the phone, and the users' authenticator tokens, whose six-digit codes change every
 * 30 seconds (time-based one-time passwords, HMAC-SHA1). A user has MAX_ATTEMPTS tries at a code.
 */
public final class SecondFactor {

    public static final String INVALID_STATE_HANDLE = "INVALID_STATE_HANDLE";
    public static final String UNKNOWN_DESTINATION = "UNKNOWN_DESTINATION";
    public static final String DUPLICATE_NUMBER = "DUPLICATE_NUMBER";
    public static final String INVALID_CODE = "INVALID_CODE";
    public static final String EMPTY_CODE = "EMPTY_CODE";
    public static final String CODE_TOO_LONG = "CODE_TOO_LONG";
    public static final String TOO_MANY_ATTEMPTS = "TOO_MANY_ATTEMPTS";
    public static final int MAX_ATTEMPTS = 3;
    private static final long STEP_MILLIS = 30_000L;

    /** Sign-ins waiting for their second factor: state handle to user. */
    private final Map<String, BankData.User> waiting = new ConcurrentHashMap<>();
    /** Wrong codes of each waiting user. */
    private final Map<BankData.User, Integer> attempts = new ConcurrentHashMap<>();
    /** Authenticator tokens: token id to secret, and to its user. */
    private final Map<String, byte[]> secrets = new ConcurrentHashMap<>();
    private final Map<String, BankData.User> owners = new ConcurrentHashMap<>();
    /** What the bank sent to phones, in order: the number and the channel ("SMS" or "VOICE"). */
    public final List<String[]> sent = new CopyOnWriteArrayList<>();
    /** The waiting sign-in each phone was last texted or called for, and the users' answers to it. */
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /** Gives the user an authenticator token. */
    public void addAuthenticator(BankData.User user, byte[] secret) {
        String id = "T-" + user.customerId;
        secrets.put(id, secret.clone());
        owners.put(id, user);
    }

    /** The user's authenticator token id, or null. */
    public String tokenOf(BankData.User user) {
        for (Map.Entry<String, BankData.User> owner : owners.entrySet()) {
            if (owner.getValue() == user) {
                return owner.getKey();
            }
        }
        return null;
    }

    /** A sign-in of the user now waits for its second factor; the state handle that names it. */
    public String start(BankData.User user) {
        String handle = UUID.randomUUID().toString();
        waiting.put(handle, user);
        attempts.remove(user);
        return handle;
    }

    /**
     * Texts or calls the phone of the waiting sign-in, at the destination it was shown (the id
     * type of the user's phone). Null when sent, else the error code.
     */
    public String send(String stateHandle, String channel, String idType, String contactInfo) {
        BankData.User user = stateHandle == null ? null : waiting.get(stateHandle);
        if (user == null) {
            return INVALID_STATE_HANDLE;
        }
        if (user.phone == null || !(user.customerId + "-P1").equals(idType) || contactInfo == null
                || !user.phone.endsWith(contactInfo.substring(Math.max(0, contactInfo.length() - 4)))
                || !("SMS".equals(channel) || "VOICE".equals(channel))) {
            return UNKNOWN_DESTINATION;
        }
        sent.add(new String[] {user.phone, channel});
        asked.put(user.phone, stateHandle);
        return null;
    }

    /**
     * Adds a new phone (ten digits) to the user of the waiting sign-in and texts or calls it. Null
     * when sent, else the error code (DUPLICATE_NUMBER for a number the user has already).
     */
    public String sendToNew(String stateHandle, String channel, String phone) {
        BankData.User user = stateHandle == null ? null : waiting.get(stateHandle);
        if (user == null) {
            return INVALID_STATE_HANDLE;
        }
        if (phone == null || !phone.matches("[0-9]{10}") || !("SMS".equals(channel) || "VOICE".equals(channel))) {
            return UNKNOWN_DESTINATION;
        }
        if (phone.equals(user.phone) || user.addedPhones.contains(phone)) {
            return DUPLICATE_NUMBER;
        }
        user.addedPhones.add(phone);
        sent.add(new String[] {phone, channel});
        asked.put(phone, stateHandle);
        return null;
    }

    /**
     * The user's answer from the phone, as the bank gets it: "Y" accepts the sign-in the phone was
     * last asked about, "N" denies it, anything else is a wrong answer (MAX_ATTEMPTS of them end it).
     */
    public void reply(String phone, String text) {
        String handle = phone == null ? null : asked.get(phone);
        BankData.User user = handle == null ? null : waiting.get(handle);
        if (user == null) {
            return;
        }
        if ("Y".equalsIgnoreCase(text.trim()) || "N".equalsIgnoreCase(text.trim())) {
            answers.put(handle, "Y".equalsIgnoreCase(text.trim()) ? "ACCEPTED" : "DENIED");
        } else {
            attempts.merge(user, 1, Integer::sum);
        }
    }

    /** The user of the waiting sign-in this state handle names, or null. */
    public BankData.User signIn(String stateHandle) {
        return stateHandle == null ? null : waiting.get(stateHandle);
    }

    /** The wrong answers the user has given. */
    public int attempts(BankData.User user) {
        return attempts.getOrDefault(user, 0);
    }

    /**
     * The state of a waiting sign-in whose code went by text or call: INITIATED until the user
     * answers, then ACCEPTED (which ends the wait), DENIED or EXCEEDED; null when none waits.
     */
    public synchronized String status(String stateHandle) {
        BankData.User user = signIn(stateHandle);
        if (user == null) {
            return null;
        }
        String answer = answers.getOrDefault(stateHandle, attempts(user) >= MAX_ATTEMPTS ? "EXCEEDED" : "INITIATED");
        if (!"INITIATED".equals(answer)) {
            waiting.values().removeIf(waitingUser -> waitingUser == user);
            answers.remove(stateHandle);
        }
        return answer;
    }

    /** The user of a waiting sign-in with this authenticator token, or null. */
    public BankData.User waitingUser(String tokenId) {
        BankData.User user = tokenId == null ? null : owners.get(tokenId);
        return user != null && waiting.containsValue(user) ? user : null;
    }

    /**
     * Checks the code of the waiting user's authenticator (this step's or the one before, as a
     * phone's clock may lag). Null when right, which ends the wait; else the error code.
     */
    public synchronized String verify(String tokenId, String code) {
        BankData.User user = waitingUser(tokenId);
        if (user == null) {
            return INVALID_STATE_HANDLE;
        }
        if (attempts.getOrDefault(user, 0) >= MAX_ATTEMPTS) {
            return TOO_MANY_ATTEMPTS;
        }
        if (code == null || code.isEmpty()) {
            return EMPTY_CODE;
        }
        if (code.length() > 6) {
            return CODE_TOO_LONG;
        }
        long now = System.currentTimeMillis();
        if (!code.equals(code(tokenId, now)) && !code.equals(code(tokenId, now - STEP_MILLIS))) {
            int wrong = attempts.merge(user, 1, Integer::sum);
            return wrong >= MAX_ATTEMPTS ? TOO_MANY_ATTEMPTS : INVALID_CODE;
        }
        waiting.values().removeIf(waitingUser -> waitingUser == user);
        attempts.remove(user);
        return null;
    }

    /** The code the authenticator of this token shows at the time given. */
    public String code(String tokenId, long millis) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secrets.get(tokenId), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / STEP_MILLIS).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
