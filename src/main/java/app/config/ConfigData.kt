/*
 * Holds the app's configuration as immutable values, with URLs, MiteVan login settings, client
 * versions and external auth endpoints grouped into nested data classes.
 */
package app.config

import java.net.URI
import java.net.URL

data class ConfigData(
    val allowedPhoneNumberRegionCodes: List<String>,
    val appUrls: AppUrls,
    val miteVan: MiteVan,
    val externalAuthConfigs: List<ExternalAuthConfig>,
    val latestClientVersion: ClientVersion,
    val mandatoryClientVersion: ClientVersion,
    val maxPassengersPerRequest: Int,
    val maxPassengersPerLanriNo: Int,
    val orderAllowedDepartureTimeFrameFromNowInMinutes: Int,
    val lanriNoDepartureTimeFrameInMinutes: Int
) {

    data class AppUrls(
        val paymentProviderTermsUrl: URL,
        val contactUsEmail: String,
        val helpCenterTelbeLorUrl: URL,
        val website: URL,
        val privacyPolicyUrl: URL,
        val helpCenterUrl: URL,
        val helpCenterEscRewardUrl: URL,
        val galratraDataTransferInfo: URL
    )

    data class MiteVan(
        val accessTokenKey: String,
        val emailLoginPageUrl: URL,
        val isEnabled: Boolean,
        val loginPageUrl: URL
    )

    /**
     * Stores one integer version per platform. ConfigData uses the same type for both the latest
     * and the mandatory version.
     */
    data class ClientVersion(
        val android: Int,
        val ios: Int
    )

    /**
     * Each entry pairs an auth type with its enable flag and endpoints. Nothing here stops the
     * list from holding two entries of the same type.
     */
    data class ExternalAuthConfig(
        val externalAuthType: ExternalAuthType,
        val isEnabled: Boolean,
        val authorizationEndpointUrl: URL,
        val tokenEndpointUrl: URL,
        val redirectUri: URI
    ) {

        /**
         * ALTETRO is currently the only constant.
         */
        enum class ExternalAuthType {
            ALTETRO
        }
    }
}
