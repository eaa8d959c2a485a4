/*
 * Gson request body sent to add a payout bank account.
 */
package com.syleto.squirrelpayment.payout.model

import com.google.gson.annotations.SerializedName
import com.syleto.android.localdatetime.LocalDate

data class PayoutAddBankAccountRequest(
    val iban: String,
    val firstName: String,
    val lastName: String,
    @SerializedName("date_of_birth")
    val birthDate: LocalDate
)
