/*
 * Card data: title, image resource id, and two optional label/value rows that show only when
 * non-null.
 */
package profilecard

data class BlaBlaCarProfileCardUiModel(
    val title: String,
    val experience: Information?,
    val rating: Information?,
    val imageResId: Int,
) {
    data class Information(
        val title: String,
        val value: String,
    )
}
