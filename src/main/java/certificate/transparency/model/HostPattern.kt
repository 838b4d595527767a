/*
 * Parses a host pattern once and tests host names against it. Equality and hashing use the parsed
 * host and the wildcard flag, not the raw text, so two spellings that parse to the same host
 * compare equal.
 */
package certificate.transparency.model

import java.util.Arrays
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class HostPattern(private val pattern: String) {

    private val host =
        if (pattern.startsWith("*.")) ("http://" + pattern.substring(2))
            .toHttpUrl().host else ("http://" + pattern).toHttpUrl().host
    private val wildcard = pattern.startsWith("*.")
    private val anyHost = pattern == "*.*"

    fun matches(hostname: String): Boolean {
        if (wildcard) {
            val firstDot = hostname.indexOf('.')
            // Only the part after the first dot must equal the host. For "*.example.com",
            // "api.example.com" matches, but "a.b.example.com" does not, because "b.example.com"
            // is longer. The comparison is case-sensitive, while the pattern's host comes out of
            // OkHttp's URL parsing.
            return anyHost || hostname.length - firstDot - 1 == host.length && hostname.regionMatches(
                thisOffset = firstDot + 1,
                other = host,
                otherOffset = 0,
                length = host.length,
                ignoreCase = false
            )
        }

        return hostname == host
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) true else {
            when (other) {
                is HostPattern -> host == other.host && wildcard == other.wildcard
                else -> false
            }
        }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf<Any>(host, wildcard))
    }

    override fun toString(): String = "Host(pattern=$pattern)"
}
