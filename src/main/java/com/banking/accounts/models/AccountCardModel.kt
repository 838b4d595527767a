/*
 * Holds one account feature card and two display flags, grouping enabled and favorite group, and
 * implements Parcelable by hand. writeToParcel and ParcelCreator.createFromParcel must handle the
 * fields in the same order. CREATOR exposes the creator to the Android framework.
 */
package com.banking.accounts.models

import android.os.Parcel
import android.os.Parcelable
import com.banking.core.models.response.AccountsResponseModel.AccountFeatureCardModel

data class AccountCardModel(
    val accountFeatureCardModel: AccountFeatureCardModel,
    val isGroupingEnabled: Boolean,
    val isFavoriteGroup: Boolean
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<AccountCardModel> {
        override fun createFromParcel(parcel: Parcel): AccountCardModel {
            // Reads the fields in exactly the order writeToParcel writes them: card, grouping
            // flag, favorite flag. The !! throws if a null card is read.
            val accountFeatureCardModel = parcel.readParcelable<AccountFeatureCardModel>(
                AccountCardModel::class.java.classLoader
            )!!
            // Each flag travels as 1 or 0, and any nonzero int reads back as true.
            val isGroupingEnabled = parcel.readInt() != 0
            val isFavoriteGroup = parcel.readInt() != 0
            return AccountCardModel(accountFeatureCardModel, isGroupingEnabled, isFavoriteGroup)
        }

        override fun newArray(size: Int): Array<AccountCardModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(accountFeatureCardModel, flags)
        parcel.writeInt(if (isGroupingEnabled) 1 else 0)
        parcel.writeInt(if (isFavoriteGroup) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountCardModel> = ParcelCreator()
    }
}
