/*
 * OkHttp callback for a place-detail request made from FindUsActivity. Either outcome dismisses
 * the activity's dialog; a successful body is parsed with Gson into PlaceDetailResult on the
 * calling thread, then handed to the UI thread, which updates loading state and shows the details.
 */
package com.beltera.mcs.views

import com.google.gson.Gson
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.location.PlaceDetailResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class PlaceDetailCallback(private val activity: FindUsActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        try {
            activity.dismissDialog()
        } catch (ignored: ArrayOutOfBoundsException) {
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        activity.dismissDialog()
        // A failed status closes the response before throwing; the message comes from
        // IntKeyXorDecoder with the response text appended.
        if (!response.isSuccessful) {
            response.close()
            throw IOException(IntKeyXorDecoder.decryptStringWithKey(1377, "\u0014,&<5#$<,.k/\"**p") + response)
        }

        val json = response.body!!.string()
        val result =
                Gson().fromJson(json, PlaceDetailResult::class.java)
        activity.runOnUiThread { handleResult(result) }
    }

    private fun handleResult(result: PlaceDetailResult) {
        try {
            activity.updateLoadingState(0, 8, 0, null)
            FindUsActivity.showPlaceDetailsFor(activity, result)
        } catch (ignored: ArrayOutOfBoundsException) {
        }
    }

}
