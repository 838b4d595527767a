package callbacks;

/** Gets the outcome of a fingerprint prompt. */
public interface BiometricCallback {

    void onBiometricError(int errorCode, CharSequence errString);

    void onBiometricSuccess();
}
