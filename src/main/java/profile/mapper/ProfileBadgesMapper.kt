/*
 * Turns a public profile's verification flags into a titled list of check badges, and the title
 * includes the profile's first name.
 */
package profile.mapper

import app.publicprofile2.PublicProfileVerificationsUiModel
import app.publicprofile2.PublicProfileVerificationsUiModel.Check
import app.quickstart.common.ExtraResourceIds
import app.res.icons.IconIds
import text.TextResource2
import carpool.model.PublicProfile

class ProfileBadgesMapper {

    fun mapBadges(profile: PublicProfile): PublicProfileVerificationsUiModel? {
        val badges = buildBadges(profile).takeIf { it.isNotEmpty() }
        return badges?.let {
            PublicProfileVerificationsUiModel(
                titleRes = TextResource2(badgeTitleRes(profile), profile.firstName),
                checks = it,
            )
        }
    }

    private fun badgeTitleRes(profile: PublicProfile): Int {
        // Both flags true selects the fully verified title; one or none falls back to the general
        // verifications title.
        return if (profile.isIdentityVerified && profile.isEmailVerified) {
            ExtraResourceIds.publicProfileFullyVerifiedTitle
        } else {
            ExtraResourceIds.publicProfileVerificationsTitle
        }
    }

    private fun buildBadges(profile: PublicProfile): List<Check> {
        // Order is identity, then email, then the check added unconditionally, so a profile with
        // only email verified yields two checks: email and the always-shown one.
        return buildList {
            if (profile.isIdentityVerified) add(mapBadge(ExtraResourceIds.publicProfileIdentityVerified))
            if (profile.isEmailVerified) add(mapBadge(ExtraResourceIds.publicProfileEmailVerified))
            add(mapBadge(ExtraResourceIds.publicProfileAlwaysShownCheck))
        }
    }

    private fun mapBadge(titleResId: Int): Check {
        return Check(
            imageResId = IconIds.checkIcon,
            titleRes = TextResource2(titleResId),
        )
    }
}
