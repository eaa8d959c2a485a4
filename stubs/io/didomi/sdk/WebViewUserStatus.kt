/* Stand-in for the consent SDK's model of the user status it hands to a web view's web SDK (Didomi.setUserStatus in
   the page, or the external consent of its configuration): the enabled and disabled purposes and vendors, by consent
   and by legitimate interest, the user id, the token's dates and the app as its source. app.consent.ConsentJsBridge
   builds it and serializes it with Gson. */
package io.didomi.sdk

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class WebViewUserStatus(
    enabledPurposes: JsonArray,
    disabledPurposes: JsonArray,
    enabledLegitimatePurposes: JsonArray,
    disabledLegitimatePurposes: JsonArray,
    enabledVendors: JsonArray,
    disabledVendors: JsonArray,
    enabledLegitimateVendors: JsonArray,
    disabledLegitimateVendors: JsonArray,
    @SerializedName("user_id") val userId: String?,
    val created: String,
    val updated: String,
    appId: String?,
) {
    val purposes = Choices(Ids(enabledPurposes, disabledPurposes), Ids(enabledLegitimatePurposes, disabledLegitimatePurposes))
    val vendors = Choices(Ids(enabledVendors, disabledVendors), Ids(enabledLegitimateVendors, disabledLegitimateVendors))
    val source = Source(appId)
    val action = "webview"

    class Choices(val consent: Ids, @SerializedName("legitimate_interest") val legitimateInterest: Ids)

    class Ids(val enabled: JsonArray, val disabled: JsonArray)

    class Source(@SerializedName("app_id") val appId: String?) {
        val type = "app"
    }
}
