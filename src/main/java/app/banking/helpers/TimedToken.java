/*
 * Immutable pair of a token string and its expiry value, both set once.
 */
package app.banking.helpers;

public final class TimedToken
{
    public final String token;
    public final long expiresAt;

    public TimedToken(String token, long expiresAt)
    {
        this.token = token;
        this.expiresAt = expiresAt;
    }
}
