/*
 * Maps a profile's experience level to a titled stats entry whose value is the localized label for
 * that level.
 */
package app.publicprofile3

import app.publicprofile2.PublicProfileStatsUiModel.Information
import text.TextResource2
import carpool.model.BlaBlaCarProfile.Experience
import localization.R.string

class ExperienceMapper {

    private fun getExperienceLabelRes(experience: Experience): Int {
        // The when is exhaustive over the enum, so each new Experience value needs a label here
        // before this compiles.
        return when (experience) {
            Experience.BEGINNER -> string.experience_beginner
            Experience.NOVICE -> string.experience_novice
            Experience.REGULAR -> string.experience_regular
            Experience.EXPERIENCED -> string.experience_experienced
            Experience.AMBASSADOR -> string.experience_ambassador
        }
    }

    fun map(experience: Experience): Information {
        return Information(
            titleRes = TextResource2(string.user_experience_title),
            valueRes = TextResource2(getExperienceLabelRes(experience))
        )
    }
}
