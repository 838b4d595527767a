/*
 * Holds a certificate issuer's details as a value object: an optional name, a key hash, an
 * optional authority key identifier and a flag for a precertificate signing issuer. Equality,
 * hashing and the text form read the key hash by content, so two instances built from equal bytes
 * compare equal and hash alike.
 */
package certificate.transparency.model

import certificate.transparency.extension.X509AuthorityKeyIdentifier
import certificate.transparency.issuer.IssuerName

internal class IssuerInformation(
    val name: IssuerName?,
    val keyHash: ByteArray,
    val x509authorityKeyIdentifier: X509AuthorityKeyIdentifier?,
    val issuedByPreCertificateSigningCert: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IssuerInformation

        if (name != other.name) return false
        if (!keyHash.contentEquals(other.keyHash)) return false
        if (x509authorityKeyIdentifier != other.x509authorityKeyIdentifier) return false
        if (issuedByPreCertificateSigningCert != other.issuedByPreCertificateSigningCert) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, and each later field is folded in with the usual 31
        // multiplier, matching the fields that equals compares.
        var result = name?.hashCode() ?: 0
        result = 31 * result + keyHash.contentHashCode()
        result = 31 * result + (x509authorityKeyIdentifier?.hashCode() ?: 0)
        result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
        return result
    }

    override fun toString(): String =
        "IssuerInformation(name=$name, keyHash=${keyHash.contentToString()}, " +
                "x509authorityKeyIdentifier=$x509authorityKeyIdentifier, " +
                "issuedByPreCertificateSigningCert=$issuedByPreCertificateSigningCert)"
}
