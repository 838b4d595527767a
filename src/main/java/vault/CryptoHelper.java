package vault;

/**
 * Reads the secrets of the signed-in user's secure vault (consumer key and secret) for request
 * signing. Every read gives null while the vault is not open or holds nothing under the key.
 */
public interface CryptoHelper {

    boolean isOpen();

    String read(String key);

    /** The value under the key, as read gives it. */
    default String decrypt(String key) {
        return read(key);
    }

    /** The value under the key, as read gives it. */
    default String hash(String key) {
        return read(key);
    }
}
