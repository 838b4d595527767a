/*
 * Carries an optional image URL and click URL for a template card and makes the pair Parcelable.
 * writeToParcel and the nested creator must handle the two strings in the same order. Equality and
 * hash code cover both fields, with null equal to null and hashed as 0.
 */
package com.banking.home.models

import android.os.Parcel
import android.os.Parcelable

class TemplateCardModel(
    val imageUrl: String?,
    val clickUrl: String?,
) : Parcelable {

    constructor() : this(null, null)

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateCardModel) return false

        if (imageUrl != other.imageUrl) return false
        if (clickUrl != other.clickUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemplateCardModel(imageUrl=$imageUrl, clickUrl=$clickUrl)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(clickUrl)
    }

    companion object {
        @JvmField
        val CREATOR = CardModelCreator()
    }

    class CardModelCreator: Parcelable.Creator<TemplateCardModel> {
        override fun createFromParcel(parcel: Parcel): TemplateCardModel {
            // Arguments are evaluated left to right, so the first read fills imageUrl and the
            // second fills clickUrl, which matches the order in writeToParcel.
            return TemplateCardModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TemplateCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
