/*
 * Builds the stats block for the carpool profile: a fixed title and logo, plus an experience entry
 * and a rating entry, each left null when the profile lacks the data. ExperienceMapper supplies
 * the experience entry, and the rating goes through buildRatingItem.
 */
package app.publicprofile3

import app.publicprofile2.PublicProfileStatsUiModel
import app.publicprofile2.PublicProfileStatsUiModel.Information
import text.PluralText
import text.TextResource2
import carpool.model.BlaBlaCarProfile
import designsystem.R.drawable
import localization.R.plurals
import localization.R.string
import java.text.NumberFormat
import java.util.Locale

class ProfileMapper(
    private val experienceMapper: ExperienceMapper
) {

    /**
     * Keeps at most one fraction digit in the device locale, e.g. 4.67 becomes "4.7" in English
     * and "4,7" in French.
     */
    private fun formatDistance(distance: Double): String {
        return NumberFormat.getNumberInstance(Locale.getDefault())
            .apply { maximumFractionDigits = 1 }
            .format(distance)
    }

    private fun buildRatingItem(profile: BlaBlaCarProfile): PluralText? {
        val (rating, ratingCount) = profile.rating to profile.ratingsTotalCount
        // Both values must be present and the count positive; a count of 0 returns null, so map
        // sets rating to null.
        if (rating != null && ratingCount != null && ratingCount > 0) {
            return PluralText(
                resId = plurals.site_user_rates_carpool_provided_count,
                quantity = ratingCount,
                formatArgs = arrayOf(formatDistance(rating), ratingCount),
            )
        }
        return null
    }

    fun map(profile: BlaBlaCarProfile): PublicProfileStatsUiModel {
        val blablacarTitle = TextResource2(string.blablacar_title)
        val experience = profile.experience?.let(experienceMapper::map)
        val ratingItem = buildRatingItem(profile)
        val rating = ratingItem?.let {
            Information(titleRes = TextResource2(string.user_rating_title), valueRes = it)
        }
        return PublicProfileStatsUiModel(
            titleRes = blablacarTitle,
            experience = experience,
            rating = rating,
            imageResId = drawable.blablacar_logo
        )
    }
}
