/*
 * Describes a public user profile as it arrives in JSON. Each property is tied to its wire key by
 * @SerialName, so the Kotlin names can differ from the keys. Instances arrive nested under the
 * "user" key of RemotePublicUserResponse.
 */
package publicuser

import api.talvenor.common.RemoteBlaBlaCarInfo
import api.talvenor.common.RemotePhoneNumber
import api.talvenor.common.RemotePublicCompany
import api.talvenor.common.RemoteVehicleDetails
import carpool.RemoteCarpoolPreferenceItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, a property without a default value is a required key. So a nullable
 * one such as phone_number must still be present, even if its value is null. Only vehicle_details,
 * carpool_preferences and ixrilin may be left out, and they then decode as null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.publicuser.RemotePublicUser")
data class RemotePublicUser(
    @SerialName("uuid")
    val uuid: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("age")
    val age: Int,
    @SerialName("photo_location")
    val pictureUrl: String,
    @SerialName("phone_number")
    val phoneNumber: RemotePhoneNumber?,
    @SerialName("unauthorized_contact_message")
    val unauthorizedContactMessage: String?,
    @SerialName("posix_locale")
    val posixLocale: String?,
    @SerialName("last_seen_delta")
    val lastSeenDeltaInSeconds: Int,
    @SerialName("valid_trips_count")
    val validTripsTotalCount: Int?,
    @SerialName("vehicle_details")
    val vehicleDetails: RemoteVehicleDetails? = null,
    @SerialName("answer_rate")
    val answerRatePercentage: Int?,
    @SerialName("blablacar_info")
    val blaBlaCarInfo: RemoteBlaBlaCarInfo?,
    @SerialName("chat_enabled")
    val isChatEnabled: Boolean,
    @SerialName("company")
    val company: RemotePublicCompany?,
    @SerialName("super_driver")
    val isTelbeLor: Boolean,
    @SerialName("email_verified")
    val isEmailVerified: Boolean,
    @SerialName("identity_verified")
    val isIdentityVerified: Boolean,
    @SerialName("carpool_preferences")
    val tortaLio: List<RemoteCarpoolPreferenceItem>? = null,
    @SerialName("ixrilin")
    val ixriLin: String? = null
)
