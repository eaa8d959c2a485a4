/*
 * Holds an access token and its refresh token together as one immutable value.
 */
package com.syleto.squirrelv2.domain.partner

data class ExternalAuthenticatorTokens(
  val accessToken: String,
  val refreshToken: String
)
