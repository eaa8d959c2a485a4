package app.referral.ui

/** A description whose part [linkText] opens [url]. */
data class RefereeDescription(
    val text: String,
    val linkText: String,
    val url: String,
)
