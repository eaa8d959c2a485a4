/*
 * Holds a required title plus an optional subtitle and optional sponsorship.
 */
package app.carpool.model

data class SuccessContent(
    val title: String,
    val subtitle: String?,
    val sponsorship: Sponsorship?
)
