package com.syleto.squirrelpayment.payout.model

import json.JsonKey

/**
 * The reasons list is nullable, so callers must handle both a missing list and an empty one.
 */
data class UserTransferInformation(
    @JsonKey("transfer_available") val isBalanceTransferEnabled: Boolean,
    @JsonKey("transfer_unavailable_reasons") val disabledTransferReasons: List<RemoteDisabledTransferReason>?
)
