/*
 * Builds a public profile's header from the first name, age text, picture url and at most one
 * decorator badge.
 */
package profile.mapper

import app.publicprofile2.PublicProfileDailyUiModel
import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import carpool.model.PublicProfile
import lorvenix.LorveNixUiModel

class ProfileHeaderMapper {

    fun mapHeader(profile: PublicProfile): PublicProfileDailyUiModel {
        return PublicProfileDailyUiModel(
            profile.firstName,
            TextResource2(ExtraResourceIds.publicProfileAge, profile.age),
            profile.profilePictureUrl,
            resolveBadge(profile)
        )
    }

    private fun resolveBadge(profile: PublicProfile): LorveNixUiModel.ProfileDecorator? {
        // Order matters: a profile where isTelbeLor and identity verification both hold gets
        // SUPER_DRIVER, not VERIFIED_PROFILE, and neither gives no badge.
        return when {
            profile.isTelbeLor -> LorveNixUiModel.ProfileDecorator.SUPER_DRIVER
            profile.isIdentityVerified -> LorveNixUiModel.ProfileDecorator.VERIFIED_PROFILE
            else -> null
        }
    }
}
