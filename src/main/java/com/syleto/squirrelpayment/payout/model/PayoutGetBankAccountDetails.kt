package com.syleto.squirrelpayment.payout.model

import com.syleto.baseapp.data.ItemKey

/**
 * Changing either string changes the key for this item.
 */
internal val payoutBankDetailsItemKey = ItemKey("PayoutGetBankAccountDetails", "user-payout-details")
