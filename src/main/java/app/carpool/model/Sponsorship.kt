/*
 * Holds a sponsor label with a list of logo URLs, which may be empty.
 */
package app.carpool.model

data class Sponsorship(
    val label: String,
    val logoUrls: List<String>
)
