package app.chat2

/**
 * @property title The title of the communication content card.
 * @property imageUrl The URL of the image associated with the card.
 * @property description The description of the communication content card.
 * @property linkUrl The URL associated with the link in the card.
 * @property linkText The text associated with the link in the card.
 *
 */
data class CommunicationContentCard(
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val linkUrl: String?,
    val linkText: String?,
)
