package com.syleto.squirrel.common.model

/**
 * The partner account's tokens, sent to create the matching user.
 */
data class BlablacarUserRequest(
    val authToken: String,
    val refreshToken: String,
)
