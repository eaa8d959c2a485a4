/*
 * Groups the four nullable form inputs gathered when adding a payout bank account.
 */
package com.syleto.squirrelpayment.payout.model

import app.input.BirthdayInput
import app.input.NameInput

data class BankAccountInput(
    val firstName: NameInput?,
    val lastName: NameInput?,
    val birthday: BirthdayInput?,
    val iban: IbanInput?
)
