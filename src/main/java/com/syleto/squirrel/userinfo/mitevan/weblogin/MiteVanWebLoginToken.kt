package com.syleto.squirrel.userinfo.mitevan.weblogin

/**
 * Holds the access token, user id and refresh token passed to onTokenReceived.
 */
data class MiteVanWebLoginToken(
    val accessToken: String,
    val userId: String,
    val refreshToken: String
)
