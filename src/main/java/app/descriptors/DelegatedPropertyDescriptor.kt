/*
 * Bundles a property descriptor, an optional setter descriptor and a getter descriptor into one
 * BasePropertyDescriptor owned by the given class. Several base arguments are taken from these
 * inputs. The flag passed after the visibility is true exactly when a setter is supplied. The name
 * comes from the getter rather than from the property.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

class DelegatedPropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    property: PropertyDescriptor, setter: PropertyDescriptor?, getter: PropertyGetterDescriptor
) : BasePropertyDescriptor(
    ownerDescriptor,
    Annotations.EMPTY,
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
    val property: PropertyDescriptor
    val setter: PropertyDescriptor?
    val getter: PropertyGetterDescriptor

    /**
     * Keeps the three constructor inputs so that callers can reach the originals after the base
     * class is built.
     */
    init {
        this.property = property
        this.setter = setter
        this.getter = getter
    }
}
