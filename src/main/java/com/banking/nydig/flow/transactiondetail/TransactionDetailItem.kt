/*
 * Parcelable record of one crypto transaction's details, so it can travel inside an Intent or
 * Bundle between screens. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. That order differs from the declaration order: transactionId comes
 * after timestamp and before cryptoAmount. Any added, removed or moved field must therefore change
 * in both places at the same position. The trade side is kept as its raw string and is turned into
 * a CryptoTransactionSide only when transactionSide is read.
 */
package com.banking.nydig.flow.transactiondetail

import android.os.Parcel
import android.os.Parcelable
import com.banking.nydig.network.models.response.Address
import com.banking.nydig.network.models.response.CryptoTransactionSide
import java.time.ZonedDateTime

class TransactionDetailItem : Parcelable {

    val side : String
    val accountHolderName: String
    val accountHolderPhoneNumber: String
    val address: Address?
    val checkingAccountNumber: String
    val timestamp: ZonedDateTime?
    val cryptoAmount: Double
    val transactionId: String
    val fiatAmount: Double
    val exchangeRate: Double
    val fee: Double
    val totalAmount: Double
    val balance: Double
    val confirmation: Boolean
    val transactionReceiptId: String

    /**
     * Parsed from side again on every read and never cached. What an unrecognised string gives
     * back depends on parseTransactionSide.
     */
    val transactionSide
        get() = CryptoTransactionSide.parseTransactionSide(side)

    constructor(side : String,
                accountHolderName : String,
                accountHolderPhoneNumber : String,
                address : Address?,
                checkingAccountNumber : String,
                timestamp : ZonedDateTime?,
                transactionId: String,
                cryptoAmount: Double,
                fiatAmount: Double,
                exchangeRate: Double,
                fee: Double,
                totalAmount: Double,
                balance: Double,
                confirmation: Boolean,
                transactionReceiptId: String){
        this.side = side
        this.accountHolderName = accountHolderName
        this.accountHolderPhoneNumber = accountHolderPhoneNumber
        this.address = address
        this.checkingAccountNumber = checkingAccountNumber
        this.transactionId = transactionId
        this.timestamp = timestamp
        this.cryptoAmount = cryptoAmount
        this.fiatAmount = fiatAmount
        this.exchangeRate = exchangeRate
        this.fee = fee
        this.totalAmount = totalAmount
        this.balance = balance
        this.confirmation = confirmation
        this.transactionReceiptId = transactionReceiptId
    }

    /**
     * Each readString uses !!, so a null string at that position throws NullPointerException.
     * writeToParcel only writes non-null String properties, so a round trip through this class
     * never hits that. The int before the address is a presence flag: 0 means null, and any other
     * value makes Address.CREATOR read the address that followed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null
        else Address.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readSerializable() as ZonedDateTime?,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must mirror the Parcel constructor field for field. ZonedDateTime is Serializable, and
     * writeSerializable also accepts the null timestamp.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(side)
        parcel.writeString(accountHolderName)
        parcel.writeString(accountHolderPhoneNumber)
        // The 0 or 1 flag tells the reader whether an address follows, since a nullable Parcelable
        // cannot be written by itself.
        if(address == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        parcel.writeString(checkingAccountNumber)
        parcel.writeSerializable(timestamp)
        parcel.writeString(transactionId)
        parcel.writeDouble(cryptoAmount)
        parcel.writeDouble(fiatAmount)
        parcel.writeDouble(exchangeRate)
        parcel.writeDouble(fee)
        parcel.writeDouble(totalAmount)
        parcel.writeDouble(balance)
        // Booleans go out as an int; the reader treats any nonzero value as true.
        parcel.writeInt(if (confirmation) 1 else 0)
        parcel.writeString(transactionReceiptId)

    }

    /**
     * Android finds the unparceling factory through the static field named CREATOR, which this
     * named companion object provides. newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<TransactionDetailItem> {
        override fun createFromParcel(parcel: Parcel): TransactionDetailItem {
            return TransactionDetailItem(parcel)
        }

        override fun newArray(size: Int): Array<TransactionDetailItem?> {
            return arrayOfNulls(size)
        }
    }


}
