/*
 * Lists three follow-up choices as flat Option entries. Each is keyed by its constant name and
 * titled by its string resource.
 */
package com.syleto.squirrel.common.model

import resources.R

enum class TripRequestRejectMeetingPointReasonSubOption(
    private val titleStringRes: Int
) : Option {
    SET_START_MEETING_POINT(R.string.trip_request_reject_set_start_meeting_point),
    SET_END_MEETING_POINT(R.string.trip_request_reject_set_end_meeting_point),
    IGNORE(R.string.trip_request_reject_ignore);

    override fun key(): String {
        return name
    }

    /**
     * Returning null means these choices never open a further group.
     */
    override fun subGroup(): OptionGroup? {
        return null
    }

    override fun titleRes(): Int {
        return titleStringRes
    }
}
