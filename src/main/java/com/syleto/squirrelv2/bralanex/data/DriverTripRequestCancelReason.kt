package com.syleto.squirrelv2.bralanex.data

import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import resources.R

/**
 * The reasons a driver gives for pre-rejecting a pending trip request: the same flat list as a
 * passenger's.
 */
enum class DriverTripRequestCancelReason(private val titleStringRes: Int) : Option {
    REJECT_MEETING_POINT(R.string.reject_reason_meeting_point),
    REJECT_TIME(R.string.reject_reason_time),
    REJECT_OTHER_REASON(R.string.reject_reason_other_reason);

    override fun key() = name
    override fun titleRes() = titleStringRes
    override fun subGroup(): OptionGroup? = null
}
