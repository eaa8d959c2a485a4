/*
 * Converts a profile data record into the PublicProfile model, normalising optional values and
 * deciding how the profile's owner can be contacted. map formats the phone number once and passes
 * the result to both contact helpers. A missing or unformattable number therefore makes phone
 * calls unauthorized and leaves in-app chat as the only possible message route. Preference entries
 * go through two enum translators and are dropped when either side is UNSUPPORTED.
 */
package listing.mapper

import carpool.model.CarpoolPreference
import carpool.model.PreferenceCategory as CarpoolPreferenceCategory
import carpool.model.PreferenceStatus as CarpoolPreferenceLevel
import carpool.model.PhoneNumber
import carpool.model.PublicProfile
import phone.number.PhoneNumberFormatter
import profile.CarpoolPreferenceData
import profile.PreferenceCategory
import profile.PreferenceStatus
import profile.PublicProfileData

class ListingMapper(private val phoneNumberFormatter: PhoneNumberFormatter) {

    fun map(data: PublicProfileData): PublicProfile {
        // Null when there is no phone number or when the formatter returns an error.
        val formattedPhoneNumber = data.phoneNumber?.toFormattedNumber()

        return data.run {
            PublicProfile(
                age = age,
                answerRatePercentage = answerRatePercentage,
                blaBlaCarProfile = blaBlaCarProfile,
                tortaLio = tortaLio?.mapNotNull { preference ->
                    preference.mapCriterion()
                }?.takeIf(List<CarpoolPreference>::isNotEmpty),
                company = company,
                contact = PublicProfile.Contact(toDisplayPhone(formattedPhoneNumber), toPhoneField(formattedPhoneNumber)),
                firstName = firstName,
                isEmailVerified = isEmailVerified,
                isIdentityVerified = isIdentityVerified,
                isTelbeLor = isTelbeLor,
                lastSeenDelta = lastSeenDelta,
                ixriLin = ixriLin,
                profilePictureUrl = profilePictureUrl,
                userId = userId,
                validTripsTotalCount = validTripsTotalCount?.takeIf { count -> count > 0 },
                vehicleDetails = vehicleDetails
            )
        }
    }

    private fun CarpoolPreferenceData.mapCriterion(): CarpoolPreference? {
        // The category on the right is the receiver's property; from here on the local val shadows
        // it.
        val category = category.mapCategory() ?: return null
        val level = status.mapLevel() ?: return null
        return CarpoolPreference(
            category,
            level,
            description
        )
    }

    private fun PreferenceCategory.mapCategory() = when (this) {
        PreferenceCategory.TALKING -> CarpoolPreferenceCategory.TALKING
        PreferenceCategory.MUSIC -> CarpoolPreferenceCategory.MUSIC
        PreferenceCategory.SMOKING -> CarpoolPreferenceCategory.SMOKING
        PreferenceCategory.ANIMALS -> CarpoolPreferenceCategory.ANIMALS
        PreferenceCategory.UNSUPPORTED -> null
    }

    private fun PreferenceStatus.mapLevel() = when (this) {
        PreferenceStatus.NO -> CarpoolPreferenceLevel.NO
        PreferenceStatus.PARTIAL -> CarpoolPreferenceLevel.PARTIAL
        PreferenceStatus.OK -> CarpoolPreferenceLevel.OK
        PreferenceStatus.UNSUPPORTED -> null
    }

    private fun PhoneNumber.toFormattedNumber() = with(phoneNumberFormatter) {
        when (val result = formatNational(
            countryCode,
            formattedNumber
        )) {
            is PhoneNumberFormatter.FormatResult.Error -> null
            is PhoneNumberFormatter.FormatResult.Success -> result.formattedPhoneNumber
        }
    }

    private fun toPhoneField(formattedPhoneNumber: String?) = if (formattedPhoneNumber != null) {
        PublicProfile.PhoneContactStatus.AuthorizedPhoneCall(formattedPhoneNumber)
    } else {
        PublicProfile.PhoneContactStatus.Unauthorized
    }

    /**
     * Chat takes precedence: with chat enabled and a valid phone, the result is in-app chat keyed
     * by userId. Phone messaging applies only when chat is off.
     */
    private fun PublicProfileData.toDisplayPhone(formattedPhoneNumber: String?) = when {
        isChatEnabled -> PublicProfile.MessageContactStatus.AuthorizedInAppChatMessage(userId)
        formattedPhoneNumber != null -> PublicProfile.MessageContactStatus.AuthorizedPhoneMessage(formattedPhoneNumber)
        else -> PublicProfile.MessageContactStatus.Unauthorized
    }
}
