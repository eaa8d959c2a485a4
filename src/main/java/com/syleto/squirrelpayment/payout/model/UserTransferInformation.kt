/*
 * Gson model that says whether a balance transfer is allowed and, if not, why.
 */
package com.syleto.squirrelpayment.payout.model

import com.google.gson.annotations.SerializedName

/**
 * The reasons list is nullable, so callers must handle a missing list as well as an empty one.
 */
data class UserTransferInformation(
    @SerializedName("transfer_available") val isBalanceTransferEnabled: Boolean,
    @SerializedName("transfer_unavailable_reasons") val disabledTransferReasons: List<RemoteDisabledTransferReason>?
)
