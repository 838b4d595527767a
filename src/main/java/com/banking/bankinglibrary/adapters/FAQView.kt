/*
 * Row model for the FAQ list: Header holds a section title, and Item holds a question, an answer
 * and whether the answer is shown. The Parcelable part writes only the int 1. createFromParcel
 * reads it back and returns a plain FAQView, so no title, text or expanded state is carried.
 */
package com.banking.bankinglibrary.adapters

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

open class FAQView : Parcelable {
    @SuppressLint("ParcelCreator")
    data class Header(val title: String) : FAQView()

    @SuppressLint("ParcelCreator")
    data class Item(
        val question: String,
        val answer: String,
        var isExpanded: Boolean = false
    ) : FAQView()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    companion object {
        class FAQViewCreator : Parcelable.Creator<FAQView> {

            override fun createFromParcel(parcel: Parcel): FAQView {
                parcel.readInt()
                return FAQView()
            }

            override fun newArray(size: Int): Array<FAQView?> {
                val nullArray = arrayOfNulls <FAQView>(size)
                return nullArray
            }

        }
        @JvmField val CREATOR = FAQViewCreator()
    }
}
