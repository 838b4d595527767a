package com.banking.core.models.response

import android.os.Parcel
import android.os.Parcelable
import com.banking.R
import com.banking.bankinglibrary.utils.Utils
import com.google.gson.Gson

/**
 * The accounts answer: one feature card per account, or a message the server shows instead of
 * the list.
 */
data class AccountsResponseModel(
    var message: LocalizedLabel? = null,
    var accounts: List<AccountFeatureCardModel> = emptyList(),
    /** The Reg DD disclosure card shown under the accounts, when the server sends one. */
    var textCard: TextCardModel? = null
) {

    /** The disclosure card's text (shown after "** ") and whether its bottom corners are rounded. */
    data class TextCardModel(
        var accountNumber: String? = null,
        var isRounded: Boolean = false
    )

    /** The accounts as the accounts widget groups them, computed from [accounts]. */
    val accountsModel: AccountsGroupModel
        get() = AccountsGroupModel(
            message?.let { AccountsGroupModel.MessageModel(it) },
            accounts.filter { it.isFavorite && it.mxAccount != true },
            accounts.filter { !it.isFavorite && it.mxAccount != true },
            accounts.filter { it.mxAccount == true }
        )

    /**
     * Favourites, the other own accounts and the linked external (MX) accounts; the favourite
     * grouping shows once there is more than one own account to group.
     */
    class AccountsGroupModel(
        val message: MessageModel?,
        val favorites: List<AccountFeatureCardModel>?,
        val otherAccounts: List<AccountFeatureCardModel>?,
        val externalAccounts: List<AccountFeatureCardModel>?
    ) {
        val groupingVisible: Boolean
            get() = (favorites?.size ?: 0) + (otherAccounts?.size ?: 0) > 1
        val groupingLabel: LocalizedLabel?
            get() = LocalizedLabel(Utils.getString(R.string.accounts_widget_other_accounts_label))
        val groupingExternalAcctsLabel: LocalizedLabel?
            get() = LocalizedLabel(Utils.getString(R.string.accounts_widget_external_accounts_label))

        class MessageModel(val label: LocalizedLabel?)
    }

    /**
     * One account's card: title, logo, favourite state, its action and utility links, the metadata
     * and warning lines, the attribute rows and the account's details.
     */
    data class AccountFeatureCardModel(
        var id: String? = null,
        var title: String? = null,
        var logoUrl: String? = null,
        var isFavorite: Boolean = false,
        var preferenceId: String? = null,
        var mxAccount: Boolean? = null,
        var actions: List<ActionModel> = emptyList(),
        var utilities: List<ActionModel> = emptyList(),
        var metadata: LocalizedLabel? = null,
        var warning: LocalizedLabel? = null,
        var attributes: List<AttributeModel> = emptyList(),
        var accountDetails: AccountDetailsModel? = null
    ) : Parcelable {

        /** A label and value row of the card; error set means the row shows that error instead. */
        data class AttributeModel(
            var label: LocalizedLabel? = null,
            var value: String? = null,
            var isCurrency: Boolean? = null,
            var regdNotation: String = "",
            var error: LocalizedLabel? = null
        )

        data class AccountDetailsModel(
            var hostPromotions: List<HostPromotion>? = null
        ) {
            data class HostPromotion(
                var sequenceNumber: String? = null,
                var name: String? = null,
                var balance: String? = null,
                var rate: String? = null,
                var type: String? = null,
                var effectiveDate: String? = null,
                var expiredDate: String? = null,
                var terminationDate: String? = null
            )
        }

        override fun describeContents(): Int = 0

        /** The card travels in a parcel as its JSON form. */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Gson().toJson(this))
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AccountFeatureCardModel> {
                override fun createFromParcel(parcel: Parcel): AccountFeatureCardModel =
                    Gson().fromJson(parcel.readString(), AccountFeatureCardModel::class.java)

                override fun newArray(size: Int): Array<AccountFeatureCardModel?> = arrayOfNulls(size)
            }
        }
    }
}
