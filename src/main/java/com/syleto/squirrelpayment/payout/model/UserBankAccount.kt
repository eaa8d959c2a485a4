/*
 * Parcelable pair of a bank account's IBAN and its owner's name.
 */
package com.syleto.squirrelpayment.payout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserBankAccount(
    val iban: String,
    val ownerName: String
) : Parcelable
