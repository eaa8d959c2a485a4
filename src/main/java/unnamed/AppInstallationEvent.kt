package unnamed

/** The install's attribution: the UTM parameters it came with; only the source is always set. */
data class AppInstallationEvent(
    val utmSource: String,
    val utmMedium: String?,
    val utmCampaign: String?,
    val utmTerm: String?,
    val utmContent: String?,
)
