package app.network

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.appmattus.certificatetransparency.CTLogger
import com.appmattus.certificatetransparency.VerificationResult
import java.net.URL

/**
 * Allowed URL hosts, taken from the configured base urls.
 * @see R.string.base_url
 * @see R.string.sensibill_base_url
 * @see R.string.mobile_cash_base_url
 */
internal object BaseUrlHosts {
	val hostCheckListener: CTLogger

	/**
	 * Built once, when the object is first used; later changes to the base url strings are not
	 * picked up.
	 */
	val allowedHosts: HashSet<String> = arrayOf(
			Utils.getStringForId(R.string.base_url),
			Utils.getStringForId(R.string.sensibill_base_url),
			Utils.getStringForId(R.string.mobile_cash_base_url),
	)
			.let { baseUrlStrings ->
				HashSet<String>()
						.apply {
							(0 until baseUrlStrings.count()).forEach { index ->
								try {
									// A base url that fails to parse is logged and skipped, so the
									// set can hold fewer than three hosts. Equal hosts collapse
									// into one entry.
									add(URL(baseUrlStrings[index]).host)
								}
								catch (e: Exception) {
									e.message
									Utils.logNonFatal()
								}
							}
						}
			}


	init {
		hostCheckListener = object : CTLogger {
			override fun log(host: String, result: VerificationResult) {
				// Only a success result is silent; every other result is logged as non-fatal.
				if (result is VerificationResult.Success) {
					//do nothing
				}
				else {
					//report any host that did not pass the check
					result.toString()
					Utils.logNonFatal()
				}
			}
		}
	}

}
