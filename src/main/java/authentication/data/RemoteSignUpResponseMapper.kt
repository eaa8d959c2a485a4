/*
 * Turns the backend's sign-up response into the domain sign-up state, converting nested enums and
 * the remote user record field by field. map picks one of two shapes: an unfinished sign-up keeps
 * its token and the next step to show, while a finished one keeps the next flow, the mapped user
 * and two tokens. Both tokens come from the response's authenticated-user wrapper. The private
 * extension functions are called only from map and hold no state, so one instance can serve any
 * number of calls.
 */
package authentication.data

import api.talvenor.common.RemoteBlablacarUserGrade
import api.talvenor.common.RemoteTimeFormat
import app.user2.AuthenticatedUser
import app.user2.HomeState
import app.user2.SignUpState
import app.user2.SignUpStep
import authentication.RemoteAuthenticatedUser
import authentication.RemoteSignUpResponse
import authentication.SupportedDocumentType
import authentication.SupportedFlow

/**
 * Maps the backend's sign-in and sign-up answers to the domain [SignUpState]. A completed one keeps
 * the session's tokens: the user token as access token, the phone number token as refresh token.
 */
class RemoteSignUpResponseMapper {

    /**
     * The when over the response type has no else branch, so a new response subtype must be
     * handled here before this compiles. In the completed case the refresh-token slot receives
     * phoneNumberToken, not a second user token.
     */
    fun map(response: RemoteSignUpResponse): SignUpState = when (response) {
        is RemoteSignUpResponse.InProgress -> SignUpState.InProgress(
            signUpToken = response.signUpToken,
            nextStep = response.nextStep.toSignUpStep(),
        )
        is RemoteSignUpResponse.Completed -> SignUpState.Completed(
            nextFlow = response.nextFlow.toHomeState(),
            authenticatedUser = response.authenticatedUser.user.toAuthenticatedUser(),
            accessToken = response.authenticatedUser.userToken,
            refreshToken = response.authenticatedUser.phoneNumberToken,
        )
    }

    /**
     * Each document type maps to exactly one step. With no else branch, adding a constant to
     * SupportedDocumentType requires a new branch here.
     */
    private fun SupportedDocumentType.toSignUpStep(): SignUpStep = when (this) {
        SupportedDocumentType.PHONE_NUMBER_VERIFICATION -> SignUpStep.PhoneNumberVerification
        SupportedDocumentType.NAME -> SignUpStep.Name
        SupportedDocumentType.DATE_OF_BIRTH -> SignUpStep.DateOfBirth
        SupportedDocumentType.EMAIL -> SignUpStep.Email
        SupportedDocumentType.PROFILE_PICTURE -> SignUpStep.ProfilePicture
        SupportedDocumentType.COMPANY -> SignUpStep.Company
        SupportedDocumentType.GALRATRA_TRANSFER -> SignUpStep.GalratraTransfer
        SupportedDocumentType.UNSUPPORTED -> SignUpStep.Unsupported
    }

    /**
     * Two remote flows become the same Home state and differ only in the flag: HOME gives
     * showGalratraWelcomeScreen false, and HOME_WITH_GALRATRA_WELCOME gives true.
     */
    private fun SupportedFlow.toHomeState(): HomeState = when (this) {
        SupportedFlow.HOME -> HomeState.Home(showGalratraWelcomeScreen = false)
        SupportedFlow.HOME_WITH_GALRATRA_WELCOME -> HomeState.Home(showGalratraWelcomeScreen = true)
        SupportedFlow.SCHEDULE_EDITION -> HomeState.ScheduleEdition
        SupportedFlow.UNSUPPORTED -> HomeState.Unsupported
    }

    /**
     * photoLocation becomes profilePictureUrl. The phone number is rebuilt as the domain's nested
     * PhoneNumber from its four parts. company keeps only displayName and is null when the remote
     * company is null.
     */
    private fun RemoteAuthenticatedUser.toAuthenticatedUser() = AuthenticatedUser(
        id = id,
        age = age,
        firstName = firstName,
        lastName = lastName,
        dateOfBirth = dateOfBirth,
        email = email,
        profilePictureUrl = photoLocation,
        phoneNumber = AuthenticatedUser.PhoneNumber(
            countryCode = phoneNumber.countryCode,
            countryNumber = phoneNumber.countryNumber,
            userNumber = phoneNumber.userNumber,
            formattedNumber = phoneNumber.formattedNumber,
        ),
        isChatEnabled = isChatEnabled,
        isEmailVerified = isEmailVerified,
        isIdentityVerified = isIdentityVerified,
        isTelbeLor = isTelbeLor,
        hasCompanyCar = hasCompanyCar,
        company = company?.let { AuthenticatedUser.PublicCompany(it.displayName) },
        answerRatePercentage = answerRatePercentage,
        validTripsCount = validTripsCount,
        optOutEmailMarketing = optOutEmailMarketing,
        optOutPushMarketing = optOutPushMarketing,
        posixLocale = posixLocale,
        timeFormat = when (timeFormat) {
            // Unlike the user grade below, there is no null branch, so the remote time format is
            // non-null and every one of its constants is covered.
            RemoteTimeFormat.TWELVE_HOUR -> AuthenticatedUser.TimeFormat.TwelveHour
            RemoteTimeFormat.TWENTY_FOUR_HOUR -> AuthenticatedUser.TimeFormat.TwentyFourHour
        },
        blaBlaCarInfo = blaBlaCarInfo?.let { info ->
            AuthenticatedUser.BlaBlaCarInfo(
                userGrade = when (info.userGrade) {
                    // A null remote grade gives a null grade. A null blaBlaCarInfo skips this
                    // block entirely and leaves the whole info null.
                    RemoteBlablacarUserGrade.NOVICE -> AuthenticatedUser.BlaBlaCarInfo.UserGrade.Novice
                    RemoteBlablacarUserGrade.BEGINNER -> AuthenticatedUser.BlaBlaCarInfo.UserGrade.Beginner
                    RemoteBlablacarUserGrade.EXPERIENCED -> AuthenticatedUser.BlaBlaCarInfo.UserGrade.Experienced
                    RemoteBlablacarUserGrade.REGULAR -> AuthenticatedUser.BlaBlaCarInfo.UserGrade.Regular
                    RemoteBlablacarUserGrade.AMBASSADOR -> AuthenticatedUser.BlaBlaCarInfo.UserGrade.Ambassador
                    null -> null
                },
                isIdentityChecked = info.isIdentityChecked,
                rating = info.rating,
                ratingCount = info.ratingCount,
            )
        },
    )
}
