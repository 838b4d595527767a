package com.banking.nydig.network.models.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A trade the user asks for on the buy or sell screen, handed to the confirmation screen: a dollar
 * amount, or for a sell-all the whole quantity, and the checking account it uses.
 */
data class InitialTransactionRequested(
    val amount: Double? = null,
    val quantity: Double? = null,
    val checkingAccountName: String = "",
    val checkingAccountId: String = "",
    val checkingAccountBalance: Double = 0.0,
    val transactionSide: CryptoTransactionSide
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readDouble(),
        CryptoTransactionSide.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeValue(quantity)
        parcel.writeString(checkingAccountName)
        parcel.writeString(checkingAccountId)
        parcel.writeDouble(checkingAccountBalance)
        parcel.writeString(transactionSide.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InitialTransactionRequested> {
        override fun createFromParcel(parcel: Parcel) = InitialTransactionRequested(parcel)

        override fun newArray(size: Int): Array<InitialTransactionRequested?> = arrayOfNulls(size)
    }
}
