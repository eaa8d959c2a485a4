/*
 * Builds a User from an AuthenticatedUser field by field. The phone number, birth date, company
 * and nested info block are rebuilt as the User model's own types. Enum values are translated case
 * by case. Fields with no source get fixed values.
 */
package userdata

import app.user2.AuthenticatedUser
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.BlablacarUserGrade
import com.syleto.squirrel.common.model.BlablacarUserInfo
import com.syleto.squirrel.common.model.Company
import com.syleto.squirrel.common.model.PhoneNumber
import com.syleto.squirrel.common.model.TimeFormat
import com.syleto.squirrel.common.model.User

/**
 * Turns the user of a sign-in or sign-up answer into the legacy [User] the user manager stores.
 * Fields the answer does not carry (gender, last seen, first trip request) get their empty values.
 */
class UserMapper {
    /**
     * with makes the AuthenticatedUser's properties the receiver, so the bare names below read
     * from it.
     */
    fun toUser(authenticatedUser: AuthenticatedUser): User = with(authenticatedUser) {
        // Fixed values fill the fields the answer lacks: gender is null, lastSeenDelta is 0 and
        // isFirstTripRequest is false. A null validTripsCount becomes 0 and the company's logoUrl
        // is always null. The birth date is rebuilt from year, monthValue (1 to 12) and
        // dayOfMonth.
        User(
            uuid = id,
            firstName = firstName,
            lastName = lastName,
            gender = null,
            birthDate = LocalDate(dateOfBirth.year, dateOfBirth.monthValue, dateOfBirth.dayOfMonth),
            email = email,
            age = age,
            photoLocation = profilePictureUrl,
            rating = blaBlaCarInfo?.rating,
            phoneNumber = PhoneNumber(phoneNumber.countryCode, phoneNumber.countryNumber, phoneNumber.userNumber, phoneNumber.formattedNumber),
            lastSeenDelta = 0,
            validTripsCount = validTripsCount ?: 0,
            blablacarInfo = blaBlaCarInfo?.let { info ->
                BlablacarUserInfo(
                    userGrade = when (info.userGrade) {
                        // Each grade maps to the constant of the same meaning, and a missing grade
                        // stays null. The when has no else, so a new grade stops compilation until
                        // it is mapped here.
                        AuthenticatedUser.BlaBlaCarInfo.UserGrade.Novice -> BlablacarUserGrade.NOVICE
                        AuthenticatedUser.BlaBlaCarInfo.UserGrade.Beginner -> BlablacarUserGrade.BEGINNER
                        AuthenticatedUser.BlaBlaCarInfo.UserGrade.Experienced -> BlablacarUserGrade.EXPERIENCED
                        AuthenticatedUser.BlaBlaCarInfo.UserGrade.Regular -> BlablacarUserGrade.REGULAR
                        AuthenticatedUser.BlaBlaCarInfo.UserGrade.Ambassador -> BlablacarUserGrade.AMBASSADOR
                        null -> null
                    },
                    idChecked = info.isIdentityChecked,
                    rating = info.rating,
                    ratingCount = info.ratingCount,
                )
            },
            posixLocale = posixLocale,
            timeFormat = when (timeFormat) {
                // Both time formats are mapped and there is no else, so the when is exhaustive
                // over the two values.
                AuthenticatedUser.TimeFormat.TwelveHour -> TimeFormat.TWELVE_HOUR
                AuthenticatedUser.TimeFormat.TwentyFourHour -> TimeFormat.TWENTY_FOUR_HOUR
            },
            chatEnabled = isChatEnabled,
            company = company?.let { Company(displayName = it.name, logoUrl = null) },
            optoutEmailMarketing = optOutEmailMarketing,
            optoutPushMarketing = optOutPushMarketing,
            companyCar = hasCompanyCar,
            answerRate = answerRatePercentage,
            telbeLor = isTelbeLor,
            emailVerified = isEmailVerified,
            isIdentityVerified = isIdentityVerified,
            isFirstTripRequest = false,
        )
    }
}
