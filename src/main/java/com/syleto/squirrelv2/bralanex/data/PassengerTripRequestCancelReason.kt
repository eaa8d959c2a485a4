/*
 * Rejection reasons exposed as Option values: key() returns the constant's name, titleRes()
 * returns its string resource, and subGroup() is always null.
 */
package com.syleto.squirrelv2.bralanex.data

import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import resources.R

enum class PassengerTripRequestCancelReason(private val titleStringRes: Int) : Option {
    REJECT_MEETING_POINT(R.string.reject_reason_meeting_point),
    REJECT_TIME(R.string.reject_reason_time),
    REJECT_OTHER_REASON(R.string.reject_reason_other_reason);

    override fun key() = name
    override fun titleRes() = titleStringRes
    override fun subGroup(): OptionGroup? = null
}
