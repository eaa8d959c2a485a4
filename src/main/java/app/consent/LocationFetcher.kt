/*
 * Finds the device's country code through an HTTP GET, but only when GDPR is not applied globally,
 * and checks it against the master configuration's GDPR country list. The request starts in init,
 * so the configuration must already be loaded when this is constructed.
 */
package app.consent

import io.didomi.sdk.Log
import org.json.JSONException
import org.json.JSONObject

internal class LocationFetcher(
    private val configurationRepository: ConfigurationRepository,
    private val connectivityHelper: ConnectivityReceiver,
    private val httpRequestHelper: JsonHttpClient
) {
    var countryCode: String? = null
        private set

    private val callback: JsonResponseHandler =
        object : JsonResponseHandler {
            override fun onFailure(jsonObject: JSONObject?) {
                Log.e("Unable to get the country code from API response: $jsonObject")
                setCountryCode(null)
            }

            override fun onSuccess(jsonObject: JSONObject) {
                // A response without the key, or with a null value, leaves the current code
                // unchanged.
                if (!jsonObject.has("country_code") || jsonObject.isNull("country_code")) {
                    return
                }
                try {
                    val countryCode = jsonObject.getString("country_code")
                    // Only two-letter codes are kept; "FRA" would store null.
                    setCountryCode(if (countryCode.length != 2) null else countryCode)
                } catch (e: JSONException) {
                    Log.e("Unable to get the country code from API response", e)
                    setCountryCode(null)
                }
            }
        }

    init {
        val config = configurationRepository.appConfig
        if (config.app.gdprAppliesGlobally) {
            countryCode = null
        } else {
            requestCountryCode()
        }
    }

    private fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    private fun requestCountryCode() {
        // When offline, no request is made and the code stays null.
        if (!connectivityHelper.isConnected()) {
            Log.i("No connection to API server.")
            return
        }

        httpRequestHelper.doGetCall(
            "https://mobile-1710.api.privacy-center.org/locations/current",
            callback
        )
    }

    fun isCountryListed(): Boolean {
        return configurationRepository.loadedMasterConfig.gdprCountryCodes.contains(countryCode)
    }
}
