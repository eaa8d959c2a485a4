/*
 * Three display texts of one referee payment: title, description, amount.
 */
package app.referral2

data class RefereePayment(
    val title: String,
    val description: String,
    val amountText: String,
)
