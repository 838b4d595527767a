package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.x0_2

object ProtectedAndPackageVisibility :
    x0_2("protected_and_package", true) {
    override fun a(visibility: x0_2): Int? {
        if (this == visibility) {
            return 0
        }
        // Only w0_2.b_2 gives null; every other value gives 0, 1 or -1.
        if (visibility === w0_2.b_2) {
            return null
        }
        return if (visibility === w0_2.e_2 || visibility === w0_2.f_2) 1 else -1
    }

    override fun b(): String {
        return "protected/*protected and package*/"
    }

    override fun c(): x0_2 = w0_2.g_2
}
