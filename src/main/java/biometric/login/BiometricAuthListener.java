package biometric.login;

/**
 * The party that started a biometric prompt; FingerprintAuthCallback hands the prompt's results
 * back to it.
 */
public interface BiometricAuthListener {
}
