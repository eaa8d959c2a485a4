/*
 * Titled payment summary held by PendingEsc, where a null payments list is distinct from an empty
 * one.
 */
package app.referral2

data class RefereePaymentsDescription(
    val title: String,
    val description: String,
    val payments: List<RefereePayment>?,
)
