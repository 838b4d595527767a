/*
 * Turns the account-response host promotion models into HostPromotion objects and stores them on a
 * HostPromotions subclass. The private constructor leaves Builder as the only way to get an
 * instance. build() maps the list passed at construction, replacing null text fields with "" and
 * normalizing the three dates through getFormattedDate.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.banking.bankinglibrary.model.datacontainer.account.HostPromotion
import com.banking.bankinglibrary.model.datacontainer.account.HostPromotions
import com.banking.core.models.response.AccountsResponseModel
import com.google.android.gms.common.util.CollectionUtils
import util.StringUtils
import dateutil.DateFormatUtils
import java.util.Objects

class EpoxyToCBSHostPromotionsMapper private constructor() : HostPromotions() {

    class Builder @JvmOverloads constructor(private var hostPromotionModelList: List<AccountsResponseModel.AccountFeatureCardModel.AccountDetailsModel.HostPromotion>? = null) {

        private fun mapHostPromotion(epoxyHostPromotion: List<AccountsResponseModel.AccountFeatureCardModel.AccountDetailsModel.HostPromotion>): List<HostPromotion> {
            val hostPromotions = ArrayList<HostPromotion>()
            // An empty input returns an empty list. Otherwise each input item yields exactly one
            // HostPromotion, in input order.
            if (!CollectionUtils.isEmpty(epoxyHostPromotion)) {
                for (promotions in epoxyHostPromotion) {
                    val cbsPromotions = HostPromotion()
                    cbsPromotions.sequenceNumber = toString(promotions.sequenceNumber)
                    cbsPromotions.name = toString(promotions.name)
                    cbsPromotions.balance = toString(promotions.balance)
                    cbsPromotions.rate = toString(promotions.rate)
                    cbsPromotions.type = toString(promotions.type)
                    cbsPromotions.effectiveDate = getFormattedDate(promotions.effectiveDate)
                    cbsPromotions.expiredDate = getFormattedDate(promotions.expiredDate)
                    cbsPromotions.terminationDate = getFormattedDate(promotions.terminationDate)
                    hostPromotions.add(cbsPromotions)
                }
            }
            return hostPromotions
        }

        // Converts MM/dd/yyyy dates to the CBS format; values already in CBS format pass through, anything else becomes "".
        private fun getFormattedDate(date: String?): String {
            val dateValue = toString(date)
            if (StringUtils.isNotEmpty(dateValue)) {
                val dd = DateFormatUtils.parse(dateValue, "MM/dd/yyyy")
                if (Objects.nonNull(dd)) {
                    return DateFormatUtils.dateDisplayFormat(dd, "yyyy-MM-dd-hh:mm")
                } else if (Objects.nonNull(DateFormatUtils.parse(dateValue, "yyyy-MM-dd-hh:mm"))) {
                    return dateValue
                }
            }
            return ""
        }

        private fun toString(value: String?): String = value ?: ""

        fun build(): EpoxyToCBSHostPromotionsMapper {
            val mapper = EpoxyToCBSHostPromotionsMapper()
            // A null list reaches setHostPromotions as null. An empty list, by contrast, becomes
            // an empty list.
            mapper.setHostPromotions(hostPromotionModelList?.let { mapHostPromotion(it) })
            return mapper
        }

    }
}
