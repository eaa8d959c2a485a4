/*
 * Replaces the pickup or drop-off meeting point on a stored trip summary by putting a changed copy
 * back into the repository.
 */
package triprequest

import com.syleto.squirrel.common.model.MeetingPoint

class MeetingPointUpdater(
    private val repository: EnhancedSearchRepository
) {

    /**
     * For an unknown id no summary is found, so nothing is written.
     */
    fun setMeetingPoint(tripRequestUuid: String, meetingPoint: MeetingPoint) {
        repository.getTripSummary(tripRequestUuid)
            ?.copy(pickupMeetingPoint = meetingPoint)
            ?.run { repository.putTripSummary(this) }
    }

    fun setDropoffMeetingPoint(tripRequestUuid: String, meetingPoint: MeetingPoint) {
        repository.getTripSummary(tripRequestUuid)
            ?.copy(dropoffMeetingPoint = meetingPoint)
            ?.run { repository.putTripSummary(this) }
    }
}
