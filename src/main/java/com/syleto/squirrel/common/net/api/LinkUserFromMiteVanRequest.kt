/*
 * Request body whose only content is one access token string.
 */
package com.syleto.squirrel.common.net.api

data class LinkUserFromMiteVanRequest(
    val mitevanAccessToken: String
)
