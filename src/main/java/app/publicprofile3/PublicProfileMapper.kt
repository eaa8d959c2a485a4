/*
 * Assembles the whole public profile screen content from a PublicProfile. map hands each section
 * to its own mapper, passes the ActionsHandler through to the contact mapper, and builds the short
 * info lines itself. The contact and carpool profile sections come out null when their source data
 * is null.
 */
package app.publicprofile3

import app.publicprofile2.PublicProfileUiState
import text.PluralText
import text.TextResource
import text.TextResource2
import carpool.model.PublicProfile
import localization.R.plurals
import localization.R.string
import profile.mapper.ProfileBadgesMapper
import profile.mapper.ProfileDetailsMapper
import profile.mapper.ProfileHeaderMapper
import timeformat.RelativeTimeFormatter
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PublicProfileMapper(
    private val blaBlaCarProfileMapper: ProfileMapper,
    private val durationFormatter: RelativeTimeFormatter,
    private val publicProfileContactMapper: PublicProfileContactMapper,
    private val publicProfileDailyUiModelBuilder: ProfileHeaderMapper,
    private val publicProfileDetailsUiModelBuilder: ProfileDetailsMapper,
    private val publicProfileVerificationsUiModelBuilder: ProfileBadgesMapper,
) {

    /**
     * Three ranges: over 31 days gives a fixed "more than a month" text; from 7 whole days up to
     * 31 days the weeks string is used; anything shorter uses the minutes string. Example: 10 days
     * has inWholeDays 10, so it takes the weeks branch; exactly 31 days is not over 31 and lands
     * there too. Both lower branches share one resource and differ only in the lowercased
     * argument.
     */
    private fun toDurationText(duration: Duration): TextResource2 {
        return if (duration > 31.toDuration(DurationUnit.DAYS)) {
            TextResource2(string.seen_more_one_month_ago)
        } else if (duration.inWholeDays >= 7) {
            val weeks = durationFormatter.formatRelativeWeeks(duration).lowercase(Locale.getDefault())
            TextResource2(string.seen_last_week_month_ago, weeks)
        } else {
            val minutes = durationFormatter.formatRelativeMinutes(duration).lowercase(Locale.getDefault())
            TextResource2(string.seen_last_week_month_ago, minutes)
        }
    }

    private fun buildInfoItems(profile: PublicProfile): List<TextResource> {
        // Order is trips count, last seen, then answer rate; the last-seen line is always added,
        // while the other two are skipped when their value is null.
        val items = mutableListOf<TextResource>().apply {
            profile.validTripsTotalCount?.toInt()
                ?.let { PluralText(plurals.community_profile_trips_published_provider, it, it) }
                ?.let(::add)

            add(toDurationText(profile.lastSeenDelta))

            profile.answerRatePercentage?.toInt()?.let { percentage ->
                add(TextResource2(string.community_profile_stats_answer_rate, percentage))
            }
        }
        return items.toList()
    }

    fun map(profile: PublicProfile, actionsHandler: PublicProfileContactMapper.ActionsHandler): PublicProfileUiState.Content {
        return PublicProfileUiState.Content(
            dailyProfile = publicProfileDailyUiModelBuilder.mapHeader(profile),
            contact = profile.contact?.let { publicProfileContactMapper.map(it, actionsHandler) },
            verifications = publicProfileVerificationsUiModelBuilder.mapBadges(profile),
            details = publicProfileDetailsUiModelBuilder.mapDetails(profile),
            blaBlaCarProfile = profile.blaBlaCarProfile?.let(blaBlaCarProfileMapper::map),
            additionalInfosRes = buildInfoItems(profile)
        )
    }
}
