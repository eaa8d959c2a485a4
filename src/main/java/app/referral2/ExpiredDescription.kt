package app.referral2

/** A description text whose part [textLink] opens [link]. */
data class ExpiredDescription(
    val startText: String,
    val textLink: String,
    val link: String,
)
