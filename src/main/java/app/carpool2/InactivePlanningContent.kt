/*
 * Three non-null texts: a title, a description and a call-to-action label.
 */
package app.carpool2

data class InactivePlanningContent(
    val title: String,
    val description: String,
    val ctaLabel: String,
)
