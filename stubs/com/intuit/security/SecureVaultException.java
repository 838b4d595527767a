// Stand-in for the secure-vault SDK (not the vendor's code): the vault's checked exception and its error codes.
package com.intuit.security;

public class SecureVaultException extends Exception {
    public enum SecureVaultErrors {
        /** The vault exists and holds data. */
        NO_ERROR,
        /** No vault, or an empty one, is stored under the name. */
        NO_DATA_FOUND
    }

    public SecureVaultException(String message, Throwable cause) {
        super(message, cause);
    }
}
