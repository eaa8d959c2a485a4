/*
 * Builds the public profile screen state from the navigation input stored in SavedStateHandle. The
 * state flow reads that input, asks the interactor for the profile, and maps each Loading, Failure
 * or Success result to a ProfileState. Any thrown error is logged and becomes Error. The work runs
 * on defaultDispatcher and is held in viewModelScope starting from Initial. Private helpers turn
 * the domain PublicProfile into display values such as rating text, last seen text, badge, avatar
 * kind and the inputs for the contact actions.
 */
package com.syleto.squirrel.android.publicprofile.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flowhelpers.stateIn
import interactor.GetPublicProfileInteractor
import java.text.NumberFormat
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import navigation.PublicProfileNavigation
import profiledomain.MessageContactStatus
import profiledomain.PhoneContactStatus
import profiledomain.PublicProfile
import profiledomain.RatingInfo
import profiledomain.ResponseRateInfo
import strings.StringIds
import strings.StringResources
import text.FormattedText
import text.StringResource
import timber.log.Timber
import ui.DurationFormatter
import uimodel.ProfileState

class PublicProfileViewModel(
    private val getPublicProfileInteractor: GetPublicProfileInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val durationFormatter: DurationFormatter,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * flatMapLatest cancels the fetch for an older input whenever the saved input changes. A null
     * input or user UUID throws through error(), and catch below turns that into the Error state
     * like any other upstream exception.
     */
    val state =
        savedStateHandle.getStateFlow<PublicProfileNavigation.Input?>("extra_navigation_input", null)
            .flatMapLatest { input ->
                if (input == null || input.userUuid == null) {
                    error("Missing navigation input with user UUID")
                }
                // The null check above means userUuid is non-null at this point.
                getPublicProfileInteractor.getPublicProfile(input.userUuid!!, input.origin)
            }
            .map { value ->
                when (value) {
                    is GetPublicProfileInteractor.Result.Failure -> ProfileState.Error(StringResources.GENERIC_ERROR)
                    is GetPublicProfileInteractor.Result.Loading -> ProfileState.Loading
                    is GetPublicProfileInteractor.Result.Success -> value.publicProfile.buildProfileState(
                        value.phoneContactStatus,
                        value.messageContactStatus
                    )
                }
            }
            .catch { t ->
                Timber.e(
                    t,
                    "\uD83D\uDC64 Error while fetching public profile with input %s",
                    savedStateHandle.get<PublicProfileNavigation.Input>("extra_navigation_input")
                )
                // After catch emits, the flow completes, so state stays at Error and later changes
                // to the saved input do not start a new fetch.
                emit(ProfileState.Error(StringResources.GENERIC_ERROR))
            }
            .flowOn(defaultDispatcher)
            .stateIn(viewModelScope, ProfileState.Initial)

    /**
     * Uses the default locale and at most one fraction digit, with no fraction shown when the
     * value is whole. In an English locale 4.66 gives "4.7" and 4.0 gives "4", and locales that
     * use a comma separator get one.
     */
    private fun formatRating(rating: Double): String {
        val formatter =
            NumberFormat.getNumberInstance(Locale.getDefault()).apply { maximumFractionDigits = 1 }
        return formatter.format(rating)
    }

    /**
     * Available and Allowed both count as allowed, and only Unavailable turns messaging off.
     */
    private fun isMessagingAllowed(messageContactStatus: MessageContactStatus): Boolean {
        return when (messageContactStatus) {
            is MessageContactStatus.Available,
            is MessageContactStatus.Allowed -> true
            is MessageContactStatus.Unavailable -> false
        }
    }

    private fun isPhoneContactBlocked(phoneContactStatus: PhoneContactStatus): Boolean {
        return when (phoneContactStatus) {
            is PhoneContactStatus.Available -> false
            is PhoneContactStatus.Unavailable -> true
        }
    }

    /**
     * The when is exhaustive, so a new RatingInfo.Level will not compile until it is given a badge
     * string.
     */
    private fun toBadgeLabelRes(level: RatingInfo.Level): Int {
        return when (level) {
            RatingInfo.Level.BEGINNER -> StringResources.BADGE_BEGINNER
            RatingInfo.Level.NOVICE -> StringResources.BADGE_NOVICE
            RatingInfo.Level.REGULAR -> StringResources.BADGE_REGULAR
            RatingInfo.Level.EXPERIENCED -> StringResources.BADGE_EXPERIENCED
            RatingInfo.Level.AMBASSADOR -> StringResources.BADGE_AMBASSADOR
        }
    }

    /**
     * Above 31 days the text is a fixed long-ago string. From 7 to 31 days inclusive it shows
     * weeks, and below 7 days it shows days, each lowercased in the default locale before going
     * into the recently string. For example, both 10 days and exactly 31 days go to formatWeeks.
     */
    private fun formatLastSeen(duration: Duration): StringResource {
        return when {
            duration > 31.days -> StringResource(StringResources.LAST_SEEN_LONG_AGO)
            duration >= 7.days -> {
                val value = durationFormatter.formatWeeks(duration)
                StringResource(
                    StringResources.LAST_SEEN_RECENTLY,
                    value.lowercase(Locale.getDefault())
                )
            }
            else -> {
                val value = durationFormatter.formatDays(duration)
                StringResource(
                    StringResources.LAST_SEEN_RECENTLY,
                    value.lowercase(Locale.getDefault())
                )
            }
        }
    }

    /**
     * A picture takes precedence over initials, and every branch carries the same avatarSource.
     */
    private fun PublicProfile.toAvatarState(): ProfileState.Content.Avatar = when {
        hasPicture -> ProfileState.Content.Avatar.Picture(avatarSource)
        hasInitials -> ProfileState.Content.Avatar.Initials(avatarSource)
        else -> ProfileState.Content.Avatar.Placeholder(avatarSource)
    }

    /**
     * Returns null, so no summary is shown, when either the average or the count is missing. The
     * count is passed twice: first to choose the plural form, then as a format argument after the
     * rounded rating.
     */
    private fun RatingInfo.buildRatingSummary(): FormattedText? {
        val (value, count) = average to this.count
        if (value == null || count == null) {
            return null
        }
        return FormattedText(
            StringIds.RATING_SUMMARY,
            count, // String pluralization param
            formatRating(value),
            count
        )
    }

    private fun ResponseRateInfo.toReplyRate(): ProfileState.Content.ReplyRate =
        ProfileState.Content.ReplyRate(rate, sampleSize)

    private fun PublicProfile.buildProfileState(
        phoneContactStatus: PhoneContactStatus,
        messageContactStatus: MessageContactStatus
    ): ProfileState.Content {
        val phoneNumberContactBlocked = isPhoneContactBlocked(phoneContactStatus)
        val messageSendingAllowed = isMessagingAllowed(messageContactStatus)

        // Absent responseRate, reviewCount, yearsOfMembership or ratingInfo leave their fields
        // null. The years value is passed twice, just as the count is in the rating summary. The
        // raw phone and message statuses are also passed whole into the two action inputs,
        // alongside the derived booleans.
        return ProfileState.Content(
            phoneNumberContactBlocked,
            messageSendingAllowed,
            hasPicture,
            isVerified,
            hasInitials,
            avatar = toAvatarState(),
            displayName,
            nameTitle = StringResource(StringResources.PROFILE_NAME_TITLE, firstName),
            replyRate = responseRate?.toReplyRate(),
            reviewCountLabel = reviewCount?.toInt()?.let { value ->
                StringResource(StringResources.REVIEW_COUNT_LABEL, value)
            },
            lastSeen = formatLastSeen(lastSeen),
            membershipLabel = yearsOfMembership?.toInt()?.let { years ->
                FormattedText(StringIds.MEMBERSHIP_YEARS, years, years)
            },
            hasRatingInfo = ratingInfo != null,
            badgeLabelRes = ratingInfo?.level?.let { toBadgeLabelRes(it) },
            ratingSummary = ratingInfo?.buildRatingSummary(),
            phoneActionStatus = ContactActionInput.PhoneAction(displayName, phoneContactStatus),
            messageActionStatus = ContactActionInput.MessageAction(userId, displayName, messageContactStatus)
        )
    }
}
