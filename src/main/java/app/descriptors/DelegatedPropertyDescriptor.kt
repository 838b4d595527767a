package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.g0_2
import kotlin.reflect.jvm.internal.impl.descriptors.k0_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.f_2

class DelegatedPropertyDescriptor(
    ownerDescriptor: d_2,
    property: k0_2, setter: k0_2?, getter: g0_2
) : BasePropertyDescriptor(
    ownerDescriptor,
    f_2.a_2.a,
    property.j(),
    property.visibility,
    setter != null,
    getter.name,
    property.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
) {
    val property: k0_2
    val setter: k0_2?
    val getter: g0_2

    /**
     * These are kept alongside what the base constructor already took from them: the property's
     * visibility and source, the getter's name and whether a setter exists.
     */
    init {
        this.property = property
        this.setter = setter
        this.getter = getter
    }
}
