package com.syleto.squirrelinappchat.stream

/**
 * An error occurred while getting messages
 */
class ChatGetMessageException(message: String) : Exception(message)
