/*
 * Names an external authentication type and its tokens for linking an account. Unlike
 * ExternalUserRequest, it carries no device id.
 */
package com.syleto.squirrelv2.provider.net.partner.data

import com.syleto.squirrel.base.data.serviceconfig.data.ExternalAuthType
import com.syleto.squirrelv2.domain.partner.ExternalAuthenticatorTokens

data class LinkAccountRequest(
    val externalAuthId: ExternalAuthType,
    val externalAuthTokens: ExternalAuthenticatorTokens
)
