package com.syleto.squirrelinappchat.stream

/**
 * An exception which can raise when the current user is not authenticated
 */
class ChatUserNotAuthenticatedException : RuntimeException()
