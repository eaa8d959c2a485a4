/*
 * Holds the payout list items and the transfer button's enabled flag, label and optional click
 * handler.
 */
package com.syleto.squirrelpayment.payout.model

import payout.PayoutListItem
import text.TextResource

data class BalanceDetailsUiState(
    val items: List<PayoutListItem>,
    val isTransferButtonEnabled: Boolean,
    val transferButtonLabelRes: TextResource,
    val onTransferButtonClick: (() -> Unit)?,
)
