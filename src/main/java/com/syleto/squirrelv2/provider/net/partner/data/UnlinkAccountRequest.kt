/*
 * Names only the external authentication type of the account to unlink.
 */
package com.syleto.squirrelv2.provider.net.partner.data

import com.syleto.squirrel.base.data.serviceconfig.data.ExternalAuthType

data class UnlinkAccountRequest(
    val externalAuthId: ExternalAuthType
)
