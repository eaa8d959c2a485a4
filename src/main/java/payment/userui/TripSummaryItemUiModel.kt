/*
 * Carries the meeting points, edit flags and theme resource used to build trip summary items.
 */
package payment.userui

import com.syleto.squirrel.common.model.MeetingPoint

internal data class TripSummaryItemUiModel(
    val pickupMeetingPoint: MeetingPoint,
    val dropoffMeetingPoint: MeetingPoint,
    val showEditPickup: Boolean,
    val showEditDropoff: Boolean,
    val themeRes: Int
)
