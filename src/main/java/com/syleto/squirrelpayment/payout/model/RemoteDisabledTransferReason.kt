/*
 * Gson model of a disabled-transfer reason; a missing or unrecognised type deserialises to null.
 */
package com.syleto.squirrelpayment.payout.model

import com.google.gson.annotations.SerializedName

data class RemoteDisabledTransferReason(
    @SerializedName("type")
    val type: RemoteDisabledTransferReasonType?,
    @SerializedName("explanation")
    val explanation: String
)
