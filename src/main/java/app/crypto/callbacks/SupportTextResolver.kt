/*
 * Fills placeholders in display text from stored configuration. Tokens of the form "|key]" are
 * looked up first in the saved feature_configs JSON and then in agreements_configs. Four fixed
 * bracketed names are replaced with values held in AppState. emptyResponse is the shared
 * ErrorResponse that subclasses send when a response carries no usable data.
 */
package app.crypto.callbacks

import android.content.Context
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.models.response.ErrorResponse
import org.json.JSONObject

abstract class SupportTextResolver(val context: Context) {
    val emptyResponse = ErrorResponse(0, "Empty response", "")

    fun replacePlaceHolder(inputString: String): String {
        var outputString = inputString
        var placeholderList = mutableListOf<String>()
        // The lazy match runs from a pipe to the nearest closing bracket. For example, "Call
        // |#supportPhone] now" yields "|#supportPhone]".
        val pattern = "\\|(.*?)]".toRegex()
        for (result in pattern.findAll(outputString)) {
            placeholderList.add(result.value)
        }

        for (placeholder in placeholderList) {
            var newText = ""
            // Drops the leading pipe and the trailing bracket, so "|#supportPhone]" gives
            // "#supportPhone".
            val key = placeholder.substring(1, placeholder.length - 1)

            var isPhone = false
            if (key.contains("#")) {
                isPhone = true
                // Every # in the whole output string is removed, not only the one in this token.
                outputString = outputString.replace("#", "")
            }
            val key1 = key.replace("#", "")

            val prefs =
                context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
            val featureConfigsJsonStr = prefs.getString("feature_configs", null)
            val agreementConfigsJsonStr = prefs.getString("agreements_configs", null)

            if (featureConfigsJsonStr != null) {
                try {
                    val objJsonFeatures = JSONObject(featureConfigsJsonStr)
                    // A missing key or unparsable JSON makes getString throw, which leaves newText
                    // empty so the agreements JSON is tried next.
                    newText = objJsonFeatures.getString(key1)
                } catch (ex: Exception) {
                    newText = ""
                }
            }

            if (newText.isEmpty()) {
                if (agreementConfigsJsonStr != null) {
                    try {
                        val objJsonAgreements = JSONObject(agreementConfigsJsonStr)
                        newText = objJsonAgreements.getString(key1)
                    } catch (ex: Exception) {
                        newText = ""
                    }
                }
            }

            // Phone keys get the tel: prefix even when no value was found.
            if (isPhone) newText = "tel:$newText"
            // Only the key text is replaced, case-insensitively, so the pipe and bracket remain:
            // "|#supportPhone]" ends as "|tel:<value>]".
            outputString = outputString.replace(key1, newText, true)
        }

        // After inserting the AppState value, the whole method runs again so that placeholders
        // inside the inserted text are resolved too.
        if (outputString.contains("[genericSupportText]")) {
            var newText = AppState.genericSupportText
            outputString = outputString.replace("[genericSupportText]", newText)
            outputString = replacePlaceHolder(outputString)
        }

        if (outputString.contains("[regSupportText]")) {
            var newText = AppState.regSupportText
            outputString = outputString.replace("[regSupportText]", newText)
            outputString = replacePlaceHolder(outputString)
        }

        if (outputString.contains("[sellAllCutOffPercentage]")) {
            var newText = AppState.sellAllCutOffPercentage
            outputString = outputString.replace("[sellAllCutOffPercentage]", newText)
            outputString = replacePlaceHolder(outputString)
        }

        if (outputString.contains("[fiName]")) {
            var newText = AppState.fiName
            outputString = outputString.replace("[fiName]", newText)
            outputString = replacePlaceHolder(outputString)
        }

        return outputString
    }
}
