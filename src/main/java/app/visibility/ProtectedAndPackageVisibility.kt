/*
 * Kotlin reflection Visibility named protected_and_package: a compares it with another visibility,
 * b gives its display text, and c maps it to Visibilities.Protected.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility :
    Visibility("protected_and_package", true) {
    override fun a(visibility: Visibility): Int? {
        if (this == visibility) {
            return 0
        }
        // Only Visibilities.Inherited gives null; every other value gives 0, 1 or -1.
        if (visibility === Visibilities.Inherited) {
            return null
        }
        // Private and PrivateToThis compare as 1, and every other visibility compares as -1.
        return if (visibility === Visibilities.Private || visibility === Visibilities.PrivateToThis) 1 else -1
    }

    override fun b(): String {
        return "protected/*protected and package*/"
    }

    override fun c(): Visibility = Visibilities.Protected
}
