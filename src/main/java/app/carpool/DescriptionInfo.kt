/*
 * Pairs a display text with an icon resource id in one value.
 */
package app.carpool

data class DescriptionInfo(
    val text: String,
    val iconResId: Int,
)
