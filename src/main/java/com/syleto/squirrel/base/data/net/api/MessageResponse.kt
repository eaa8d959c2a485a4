package com.syleto.squirrel.base.data.net.api

import Zl.c_2

/**
 * trackingTag may be null or missing; message is a non-null String.
 */
data class MessageResponse(
    @c_2("message") val message: String,
    @c_2("tracking_tag") val trackingTag: String?
)
