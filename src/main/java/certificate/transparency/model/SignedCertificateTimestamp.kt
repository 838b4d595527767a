/*
 * Models one signed certificate timestamp: version, log id, a Long timestamp, signature and raw
 * extension bytes. Equality and hashing cover every field. The extensions are compared by byte
 * content and the id through LogId's content check, so two decoded timestamps with equal data
 * compare equal.
 */
package certificate.transparency.model

import com.appmattus.certificatetransparency.internal.verifier.model.DigitallySigned
import com.appmattus.certificatetransparency.internal.verifier.model.Version

internal class SignedCertificateTimestamp(
    val sctVersion: Version,
    val id: LogId,
    val timestamp: Long,
    val signature: DigitallySigned,
    val extensions: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SignedCertificateTimestamp

        if (sctVersion != other.sctVersion) return false
        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (signature != other.signature) return false
        // Contents are compared, not references, so an empty extensions array equals only another
        // empty one.
        if (!extensions.contentEquals(other.extensions)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sctVersion.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + signature.hashCode()
        result = 31 * result + extensions.contentHashCode()
        return result
    }

    override fun toString(): String =
        "SignedCertificateTimestamp(sctVersion=$sctVersion, id=$id, timestamp=$timestamp, " +
                "signature=$signature, extensions=${extensions.contentToString()})"
}
