package com.syleto.squirrelinappchat.stream

/**
 * An error related to the chat channel
 */
class ChatChannelException(message: String) : Exception(message)
