/*
 * Pairs a required title with a required description, both non-null strings.
 */
package app.settings.content

data class VehicleDetails(
    val title: String,
    val description: String,
)
