package vault;

import com.intuit.security.SecureVaultException;

import java.util.ArrayList;
import java.util.List;

/**
 * One named secure vault, opened with its key and login. It holds rows of {id, key, value};
 * readers take column 1 as the entry key and column 2 as its value. Every call on a closed vault
 * fails with SecureVaultException.
 */
public final class SecureVault {

    public final String name;
    final String key;
    final String login;
    final List<String[]> rows = new ArrayList<>();
    private int nextId;
    boolean open;

    SecureVault(String name, String key, String login) {
        this.name = name;
        this.key = key;
        this.login = login;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    private void checkOpen() throws SecureVaultException {
        if (!open) {
            throw new SecureVaultException("Secure Vault Not Open", null);
        }
    }

    /**
     * The rows stored under the key, oldest first, or null when there is none.
     */
    public synchronized String[][] query(String entryKey) throws SecureVaultException {
        checkOpen();
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[1].equals(entryKey)) {
                found.add(row.clone());
            }
        }
        return found.isEmpty() ? null : found.toArray(new String[0][]);
    }

    public String[][] read(String entryKey) throws SecureVaultException {
        return query(entryKey);
    }

    /**
     * The rows stored under the key, or every row when the key is null; null when none match.
     */
    public synchronized String[][] e(String entryKey) throws SecureVaultException {
        if (entryKey != null) {
            return query(entryKey);
        }
        checkOpen();
        if (rows.isEmpty()) {
            return null;
        }
        String[][] all = new String[rows.size()][];
        for (int i = 0; i < all.length; i++) {
            all[i] = rows.get(i).clone();
        }
        return all;
    }

    /**
     * Stores the value under the key, replacing what the key held.
     */
    public synchronized void i(String entryKey, String value) throws SecureVaultException {
        delete(entryKey);
        rows.add(new String[]{String.valueOf(++nextId), entryKey, value});
    }

    public synchronized void delete(String entryKey) throws SecureVaultException {
        checkOpen();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i)[1].equals(entryKey)) {
                rows.remove(i);
            }
        }
    }

    /**
     * The value last stored under the key, or null.
     */
    public synchronized String value(String entryKey) throws SecureVaultException {
        String[][] found = query(entryKey);
        return found == null ? null : found[found.length - 1][2];
    }

    public synchronized boolean isEmpty() {
        return rows.isEmpty();
    }
}
