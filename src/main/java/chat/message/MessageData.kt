/*
 * Holds a chat message for app code: ids, optional creation time, text, HTML, attachments and
 * author.
 */
package chat.message

import chat.user2.UserData
import java.util.Date

data class MessageData(
    val id: String,
    val cid: String,
    val type: String,
    val createdAt: Date?,
    val text: String,
    val html: String,
    val attachments: List<MessageAttachmentData>,
    val user: UserData,
)
