/*
 * Holds a content card's optional display fields, together with its id, viewed and pinned flags,
 * creation time and string extras.
 */
package app.chat2

import java.time.OffsetDateTime

data class CommunicationContentCardData(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val linkUrl: String?,
    val linkText: String?,
    val viewed: Boolean,
    val creationDateTime: OffsetDateTime,
    val isPinned: Boolean,
    val extras: Map<String, String>
)
