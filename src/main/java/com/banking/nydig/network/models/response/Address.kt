/*
 * A receipt's postal address that can be passed between screens as a Parcelable or as a
 * Serializable. The parcel constructor and writeToParcel must keep the same field order.
 * asMultilineString builds the three display lines.
 */
package com.banking.nydig.network.models.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A postal address of a receipt.
 */
data class Address(
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null
) : Parcelable, java.io.Serializable {

    /**
     * The fields are read back in exactly the order writeToParcel wrote them; reordering either
     * side would shift every value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The street lines, then "city, state postalCode", one a line; empty parts are left out.
     * With includeEmptyLines the lines stay in place even when empty.
     */
    fun asMultilineString(includeEmptyLines: Boolean): String {
        // Example: city "Austin", state "TX", postalCode "" gives "Austin, TX". When city, state
        // and postalCode are all null or empty, the inner join yields "", takeIf turns it into
        // null, and cityLine ends up "".
        val cityLine = listOfNotNull(
            city?.takeIf { it.isNotEmpty() },
            listOfNotNull(state, postalCode).filter { it.isNotEmpty() }.joinToString(" ").takeIf { it.isNotEmpty() }
        ).joinToString(", ")
        val lines = listOf(line1.orEmpty(), line2.orEmpty(), cityLine)
        // With includeEmptyLines and an address that is entirely empty, the result is two line
        // separators and nothing else, so the layout always keeps three lines.
        return (if (includeEmptyLines) lines else lines.filter { it.isNotEmpty() })
            .joinToString(System.lineSeparator())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(postalCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
