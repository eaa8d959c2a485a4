/*
 * Describes an authenticated user's profile as immutable data classes. Nested sealed interfaces
 * with data-object variants cover time format and user grade, so a `when` over them can be
 * exhaustive.
 */
package app.user2

import java.time.LocalDate

/**
 * Inside this class, PhoneNumber means the nested type below, not app.user2.PhoneNumber. Company,
 * rates, trip count and BlaBlaCarInfo are nullable and may be absent.
 */
data class AuthenticatedUser(
    val id: String,
    val age: Int,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: LocalDate,
    val email: String,
    val profilePictureUrl: String,
    val phoneNumber: PhoneNumber,
    val isChatEnabled: Boolean,
    val isEmailVerified: Boolean,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
    val hasCompanyCar: Boolean,
    val company: PublicCompany?,
    val answerRatePercentage: Int?,
    val validTripsCount: Int?,
    val optOutEmailMarketing: Boolean,
    val optOutPushMarketing: Boolean,
    val posixLocale: String,
    val timeFormat: TimeFormat,
    val blaBlaCarInfo: BlaBlaCarInfo?
) {

    sealed interface TimeFormat {
        data object TwelveHour : TimeFormat
        data object TwentyFourHour : TimeFormat
    }

    /**
     * Stores the country code both as a string and as a number, next to a ready-formatted display
     * string.
     */
    data class PhoneNumber(
        val countryCode: String,
        val countryNumber: Int,
        val userNumber: Long,
        val formattedNumber: String,
    )

    data class PublicCompany(
        val name: String
    )

    /**
     * Every field is nullable, so each part can be missing on its own.
     */
    data class BlaBlaCarInfo(
        val userGrade: UserGrade?,
        val isIdentityChecked: Boolean?,
        val rating: Double?,
        val ratingCount: Int?
    ) {
        sealed interface UserGrade {
            data object Novice : UserGrade
            data object Beginner : UserGrade
            data object Experienced : UserGrade
            data object Regular : UserGrade
            data object Ambassador : UserGrade
        }
    }
}
