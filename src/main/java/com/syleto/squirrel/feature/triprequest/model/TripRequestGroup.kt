/*
 * Turns grouped trip requests into trip summary groups, then into groups of list items for
 * display. The group's request status picks one item type for the whole group.
 * Waiting-confirmation groups get selectable user-selection items, with their selection read from
 * the list view. All other groups get snippet items with location info, comments and a status tag.
 * Two private checks set each item's look: a summary counts as active unless it timed out or was
 * cancelled, and as confirmed only when it is completed or accepted.
 */
package com.syleto.squirrel.feature.triprequest.model

import com.syleto.squirrel.base.item.model.ItemImage
import com.syleto.squirrel.base.item.model.ItemImageType
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryState
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.feature.triprequest.TripRequestResources
import com.syleto.squirrel.feature.triprequest.TripRequestView
import com.syleto.squirrel.feature.triprequest.item.TripRequestItem
import com.syleto.squirrel.feature.triprequest.item.TripRequestItemState
import com.syleto.squirrel.feature.triprequest.item.TripRequestSnippetItem
import com.syleto.squirrel.feature.triprequest.item.TripRequestUserSelectionItem
import com.syleto.squirrel.feature.triprequest.list.ListTripRequestsView
import com.syleto.squirrel.ui.action.OpenTripSummaryAction

/**
 * Keeps the group title and converts each request with the same two flags; isDriving may be left
 * out and defaults to null, but isWaitingConfirmation must always be given.
 */
fun TripRequestGroup.toTripSummaryGroup(
    isDriving: IsDriving? = null,
    isWaitingConfirmation: Boolean?
) = TripSummaryGroup(
    title = title,
    tripSummaries = tripRequests.map {
        it.toTripSummary(
            isDriving,
            isWaitingConfirmation
        )
    }
)

fun TripSummaryGroup.toTripRequestItemGroup(
    status: TripRequestStatus,
    view: ListTripRequestsView?,
    tripRequestResources: TripRequestResources,
    tripRequestView: TripRequestView
) = TripRequestItemGroup(
    title = title,
    tripRequestItems = tripSummaries.map { tripSummary ->
        if (status == TripRequestStatus.WAITING_CONFIRMATION) {
            val tripRequestUserSelectionItem = tripSummary.toUserSelectionItem(tripRequestResources)
            // The stored selection is looked up by the request uuid, and a null view also leaves
            // the item selected.
            tripRequestUserSelectionItem.apply {
                // Items without a stored selection state are selected by default
                selected = view?.getSelectedItems()?.get(id) ?: true
            }
        } else {
            tripSummary.toSnippetItem(tripRequestResources, tripRequestView)
        }
    } as MutableList<TripRequestItem>
)

/**
 * Unlike a snippet item, this item shows the pickup meeting point's distance to the passenger and
 * the pickup or departure time, with no comments and no status tag.
 */
private fun TripSummary.toUserSelectionItem(tripRequestResources: TripRequestResources) =
    TripRequestUserSelectionItem(
        id = requestUuid,
        state = if (this.isActive()) TripRequestItemState.ACTIVE else TripRequestItemState.INACTIVE,
        userImage = ItemImage(
            source = userToDisplay.photoLocation,
            type = ItemImageType.IMAGE,
            badgeIcon = if (userToDisplay.showAsFavorited) "ic_heart" else null
        ),
        interlocutor = tripRequestResources.buildInterlocutor(userToDisplay),
        direction = isDriving,
        distance = pickupMeetingPoint.distanceToPassengerMeters,
        dateTime = pickupOrDepartureDateTime,
        action = OpenTripSummaryAction(this)
    )

/**
 * For example, TIMEOUT gives INACTIVE, while any other state, including ones not yet confirmed,
 * gives ACTIVE.
 */
private fun TripSummary.isActive() =
    !listOf(
        TripSummaryState.TIMEOUT,
        TripSummaryState.CANCELLED
    ).contains(state)

private fun TripSummary.toSnippetItem(
    tripRequestResources: TripRequestResources,
    tripRequestView: TripRequestView
) =
    TripRequestSnippetItem(
        id = requestUuid,
        state = if (this.isActive()) TripRequestItemState.ACTIVE else TripRequestItemState.INACTIVE,
        userImage = ItemImage(
            source = userToDisplay.photoLocation,
            type = ItemImageType.IMAGE,
            badgeIcon = if (userToDisplay.showAsFavorited) "ic_heart" else null
        ),
        interlocutor = tripRequestResources.buildInterlocutor(userToDisplay),
        direction = isDriving,
        locationInfo = if (this.isConfirmed()) {
            // For confirmed summaries the location comes from the pickup meeting point and the
            // passenger pickup time.
            tripRequestResources.buildLocationInfo(
                pickupMeetingPoint,
                passengerPickUpDateTime
            )
        } else {
            // Before confirmation the location info is built from the displayed user.
            tripRequestResources.buildLocationInfo(userToDisplay)
        },
        comments = tripRequestResources.buildComments(userComments),
        statusTag = if (!this.isConfirmed()) {
            // The tag takes its driving flag from the view, not from the summary's own isDriving.
            tripRequestResources.buildStatusTag(
                state,
                tripRequestView.isDriving(),
                receiverStatus
            )
        } else {
            null
        },
        action = OpenTripSummaryAction(this)
    )

/**
 * For example, ACCEPTED counts as confirmed, so the snippet shows the meeting point and has no
 * status tag; PENDING-like states get a tag.
 */
private fun TripSummary.isConfirmed() =
    listOf(
        TripSummaryState.COMPLETED,
        TripSummaryState.ACCEPTED
    ).contains(
        state
    )
