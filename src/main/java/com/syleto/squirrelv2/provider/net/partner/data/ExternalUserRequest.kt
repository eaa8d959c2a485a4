/*
 * Pairs an external authentication type and its tokens with the device id making the request.
 */
package com.syleto.squirrelv2.provider.net.partner.data

import com.syleto.squirrel.base.data.serviceconfig.data.ExternalAuthType
import com.syleto.squirrelv2.domain.partner.ExternalAuthenticatorTokens

data class ExternalUserRequest(
    val externalAuthId: ExternalAuthType,
    val externalAuthTokens: ExternalAuthenticatorTokens,
    val deviceId: String
)
