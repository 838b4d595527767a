package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.descriptors.x0_2

object PackageVisibility : x0_2("package", false) {
    /**
     * Returns 0 for this object itself, 1 for w0_2.e_2 or w0_2.f_2, and -1 otherwise; never null.
     */
    override fun a(visibility: x0_2): Int? {
        return if (this === visibility) {
            0
        } else if (visibility === w0_2.e_2 || visibility === w0_2.f_2) 1 else -1
    }

    override fun b(): String {
        return "public/*package*/"
    }

    override fun c(): x0_2 = w0_2.g_2
}
