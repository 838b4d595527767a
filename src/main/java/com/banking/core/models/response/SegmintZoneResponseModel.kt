package com.banking.core.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * The offers of one zone from the "segmint" source, in the order the server ranks them.
 */
data class SegmintZoneResponseModel(
    var zoneId: String? = null,
    var offers: List<SegmintOfferModel> = emptyList()
) {

    /** One offer: its id, name and the html page that shows it. */
    data class SegmintOfferModel(
        var offerId: String? = null,
        var name: String? = null,
        override var htmlMessage: String = ""
    ) : HtmlContainer {

        override fun describeContents(): Int = 0

        /** The offer travels in a parcel as its JSON form. */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Gson().toJson(this))
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SegmintOfferModel> {
                override fun createFromParcel(parcel: Parcel): SegmintOfferModel =
                    Gson().fromJson(parcel.readString(), SegmintOfferModel::class.java)

                override fun newArray(size: Int): Array<SegmintOfferModel?> = arrayOfNulls(size)
            }
        }
    }
}
