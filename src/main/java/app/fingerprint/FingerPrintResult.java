package app.fingerprint;

import com.banking.bankinglibrary.fingerprint.FingerPrintState;

/**
 * What a fingerprint operation produced: the Base64 cipher text of the enrolled credential
 * ("enabled", kept as "fp_en"), the decrypted credential, the Base64 IV, the state, a message for
 * the user and the prompt's error code (-1 when there is none).
 */
public class FingerPrintResult {

    public String enabled;
    public String decrypted;
    public String iv;
    public FingerPrintState state;
    public String message;
    public int errorCode = -1;

    public FingerPrintResult() {
    }

    public FingerPrintResult(String enabled, String decrypted, String iv, FingerPrintState state,
                             String message, int errorCode) {
        this.enabled = enabled;
        this.decrypted = decrypted;
        this.iv = iv;
        this.state = state;
        this.message = message;
        this.errorCode = errorCode;
    }
}
