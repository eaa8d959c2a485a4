package app.content2

/**
 * What the location tracking explanation screen shows: a title and the text under it.
 */
data class LocationTrackingExplanation(
    val title: String,
    val description: String,
)
