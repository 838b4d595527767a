package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    /**
     * Returns 0 for this object itself, 1 for Visibilities.Private or Visibilities.PrivateToThis, and -1 otherwise; never null.
     */
    override fun a(visibility: Visibility): Int? {
        return if (this === visibility) {
            0
        } else if (visibility === Visibilities.Private || visibility === Visibilities.PrivateToThis) 1 else -1
    }

    override fun b(): String {
        return "public/*package*/"
    }

    override fun c(): Visibility = Visibilities.Protected
}
