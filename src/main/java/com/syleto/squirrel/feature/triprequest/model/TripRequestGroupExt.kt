/*
 * Turns trip request groups into trip summary groups, then into titled lists of snippet items for
 * display. Each TripRequest becomes a TripSummary through toTripSummary with an optional driving
 * flag. Each summary then becomes a TripRequestSnippetItem. The two states that count as confirmed
 * decide the description and whether a state label is shown. Strings and icons are resolved from
 * the Context and theme attributes passed in.
 */
package com.syleto.squirrel.feature.triprequest.model

import android.content.Context
import app.format.ThemeAttributeResolver
import app.format.formatElapsedTime
import app.format.getFirstName
import app.dravolio.OpenTripSummaryAction
import app.belmeria.ItemState
import app.belmeria.TripRequestSnippetItem
import app.ui.resources.DrawableResources
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.base.item.model.ItemImage
import com.syleto.squirrel.base.item.model.ItemImageType
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.ReceiverStatus
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryState
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.json.triprequest.TripRequestGroup
import com.syleto.squirrel.json.triprequest.TripSummaryGroup
import util.ImageSourceChecker
import theme.ThemeAttributes

/**
 * Confirmed summaries show pickup time and meeting point with no state label; all others show how
 * long ago the user was last active plus a state label.
 */
private fun TripSummary.toSnippetItem(context: Context, attributeUtil: ThemeAttributeResolver): TripRequestSnippetItem {
    // Reading the property once keeps the photo, name and last-active text on the same user value.
    val userToDisplay = userToDisplay
    return TripRequestSnippetItem(
        id = requestUuid,
        state = if (isActive()) ItemState.ACTIVE else ItemState.INACTIVE,
        userPhotoLocation = ItemImage(source = userToDisplay.photoLocation, type = ItemImageType.IMAGE),
        userName = userToDisplay.getFirstName(),
        isDriving = isDriving,
        description = if (isConfirmed()) {
            context.userMeetingPointString(pickupMeetingPoint, passengerPickUpDateTime)
        } else {
            context.userLastActiveString(userToDisplay)
        },
        orderRequestStateIcon = userComments.userCommentsIcon(context),
        orderRequestStateText = if (!isConfirmed()) context.stateString(
            state,
            isDriving,
            receiverStatus,
            attributeUtil
        ) else null,
        action = OpenTripSummaryAction(this)
    )
}

/**
 * Only COMPLETED and ACCEPTED count as confirmed.
 */
private fun TripSummary.isConfirmed(): Boolean = state in listOf(
    TripSummaryState.COMPLETED,
    TripSummaryState.ACCEPTED
)

/**
 * Every state except TIMEOUT and CANCELLED is active, so confirmed summaries are also active.
 */
private fun TripSummary.isActive(): Boolean = state !in listOf(
    TripSummaryState.TIMEOUT,
    TripSummaryState.CANCELLED
)

fun TripSummaryGroup.toTripRequestItemGroup(context: Context, attributeUtil: ThemeAttributeResolver) =
    TripRequestItemGroup(this.title, this.tripSummaries.map { summary -> summary.toSnippetItem(context, attributeUtil) })

fun TripRequestGroup.toTripSummaryGroup(isDriving: IsDriving? = null): TripSummaryGroup =
    TripSummaryGroup(this.title, this.tripRequests.map { tripRequest -> tripRequest.toTripSummary(isDriving) })

/**
 * A comment string that ImageSourceChecker reports as null or empty yields no icon; otherwise the
 * indicator drawable is referenced as an asset by its full resource name.
 */
private fun String?.userCommentsIcon(context: Context) = if (ImageSourceChecker.isNullOrEmpty(this)) {
    null
} else {
    ItemImage.createAsset(context.resources.getResourceName(DrawableResources.ic_user_comments_indicator))
}

private fun Context.userLastActiveString(user: User): String = user.lastSeenDelta.formatElapsedTime(this)

/**
 * Produces the formatted departure time, then " - ", then the meeting point name.
 */
private fun Context.userMeetingPointString(meetingPoint: MeetingPoint, departureTime: LocalDateTime): String {
    val elapsedTime = CalendarUtil.formatTime(this, departureTime)
    return "$elapsedTime - ${meetingPoint.name}"
}

/**
 * A non-null receiver status takes precedence over the trip state and the driving flag, using the
 * orderRequestState attribute. Without it, the state's theme resource is read with the
 * driving-specific title attribute. In both cases the resolved theme int is used as a string
 * resource id.
 */
private fun Context.stateString(state: TripSummaryState, isDriving: IsDriving, receiverStatus: ReceiverStatus?, attributeUtil: ThemeAttributeResolver) = if (receiverStatus == null) {
    getString(attributeUtil.getThemeInt(state.themeRes, isDriving.getStateTitleAttrRes()))
} else {
    getString(
        attributeUtil.getThemeInt(receiverStatus.themeRes,
            ThemeAttributes.orderRequestState
        )
    )
}
