/*
 * Describes the authenticated user's profile as received from the remote API, decoded with
 * kotlinx.serialization. Each property is bound to a snake_case JSON key through SerialName, so
 * renaming a Kotlin property leaves the wire format unchanged, while editing a SerialName string
 * changes which key is read. Nested values are decoded by their own serializable types, and the
 * birth date is parsed by LocalDateSerializer.
 */
package authentication

import api.talvenor.common.RemoteBlaBlaCarInfo
import api.talvenor.common.RemotePhoneNumber
import api.talvenor.common.RemotePublicCompany
import api.talvenor.common.RemoteTimeFormat
import app.serialization.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties have no default values, so a payload lacking any key fails to decode. Only company,
 * answer_rate, valid_trips_count and blablacar_info accept JSON null; a null in any other field is
 * rejected.
 */
@Serializable
data class RemoteAuthenticatedUser(
    // Basic Identification
    @SerialName("uuid")
    val id: String,
    @SerialName("age")
    val age: Int,
    // Personal Information
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("birth_date")
    @Serializable(with = LocalDateSerializer::class)
    val dateOfBirth: LocalDate,
    @SerialName("email")
    val email: String,
    @SerialName("photo_location")
    val photoLocation: String,
    @SerialName("phone_number")
    val phoneNumber: RemotePhoneNumber,
    // Status Flags
    @SerialName("chat_enabled")
    val isChatEnabled: Boolean,
    @SerialName("email_verified")
    val isEmailVerified: Boolean,
    @SerialName("identity_verified")
    val isIdentityVerified: Boolean,
    @SerialName("super_driver")
    val isTelbeLor: Boolean,
    // Corporate Information
    @SerialName("company_car")
    val hasCompanyCar: Boolean,
    @SerialName("company")
    val company: RemotePublicCompany?,
    // Performance Metrics
    @SerialName("answer_rate")
    val answerRatePercentage: Int?,
    @SerialName("valid_trips_count")
    val validTripsCount: Int?,
    // Preferences & Localization
    @SerialName("optout_email_marketing")
    val optOutEmailMarketing: Boolean,
    @SerialName("optout_push_marketing")
    val optOutPushMarketing: Boolean,
    @SerialName("posix_locale")
    val posixLocale: String,
    @SerialName("time_format")
    val timeFormat: RemoteTimeFormat,
    // External Integrations
    @SerialName("blablacar_info")
    val blaBlaCarInfo: RemoteBlaBlaCarInfo?,
)
