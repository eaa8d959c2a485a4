/*
 * Parcelable user balance in cents, with a display string and a currency.
 */
package com.syleto.squirrelpayment.payout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAccountBalance(
    val amountCents: Int,
    val amountFormatted: String,
    val amountCurrency: String
) : Parcelable
