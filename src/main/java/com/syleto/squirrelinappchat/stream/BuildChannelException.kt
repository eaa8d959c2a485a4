/*
 * Plain Exception subclass whose only data is the message given to its constructor.
 */
package com.syleto.squirrelinappchat.stream

class BuildChannelException(
    message: String
) : Exception(message)
