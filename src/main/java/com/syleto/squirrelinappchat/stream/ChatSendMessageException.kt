package com.syleto.squirrelinappchat.stream

/**
 * An error occurred while sending the message
 */
class ChatSendMessageException(message: String) : Exception(message)
