package app.referral.ui

/** One payment line of the referee's payments: who, when and how much. */
data class RefereePayment(
    val date: String,
    val name: String,
    val amount: String,
)
