package com.syleto.squirrelpayment.payout.model

import serialization.SerializedName

internal data class RemoteDisabledTransferReason(
    @SerializedName("type")
    val type: RemoteDisabledTransferReasonType?,
    @SerializedName("explanation")
    val explanation: String
)
