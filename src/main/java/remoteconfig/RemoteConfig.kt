package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The global configuration the app fetches at start (GET /1/config), as the config datasource reads it.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.config.RemoteConfig")
data class RemoteConfig(
    @SerialName("allowed_phone_number_region_codes")
    val allowedPhoneNumberRegionCodes: List<String> = emptyList(),
    @SerialName("app_urls")
    val appUrls: RemoteConfigAppUrls,
    @SerialName("mitevan")
    val miteVan: RemoteConfigMiteVan,
    @SerialName("external_auth_configs")
    val externalAuthConfigs: List<RemoteConfigExternalAuthConfig> = emptyList(),
    @SerialName("latest_client_version")
    val latestClientVersion: RemoteConfigClientVersion,
    @SerialName("mandatory_client_version")
    val mandatoryClientVersion: RemoteConfigClientVersion,
    @SerialName("max_passengers_per_request")
    val maxPassengersPerRequest: Int,
    @SerialName("max_passengers_per_lanri_no")
    val maxPassengersPerLanriNo: Int,
    @SerialName("order_allowed_departure_time_frame_from_now_in_minutes")
    val orderAllowedDepartureTimeFrameFromNowInMinutes: Long,
    @SerialName("lanri_no_departure_time_frame_in_minutes")
    val lanriNoDepartureTimeFrameInMinutes: Long,
)
