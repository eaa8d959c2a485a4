/*
 * Pairs each optional card field with its own visibility flag, and the button's click callback may
 * also be null.
 */
package app.trip.bot

data class CommunicationCardUiModel(
    val isTitleVisible: Boolean,
    val title: String?,
    val isImageVisible: Boolean,
    val imageUrl: String?,
    val isDescriptionVisible: Boolean,
    val description: String?,
    val isButtonVisible: Boolean,
    val buttonLabel: String?,
    val onButtonClick: (() -> Unit)?,
)
