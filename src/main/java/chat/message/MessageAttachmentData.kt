/*
 * Holds an attachment's optional type and its free-form extra data.
 */
package chat.message

data class MessageAttachmentData(
    val type: String?,
    val extraData: Map<String, Any?>,
)
