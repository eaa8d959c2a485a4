/*
 * Holds one external sign-in setup read with Gson; the JSON key external_auth_id fills
 * externalAuthType.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

import com.google.gson.annotations.SerializedName

data class ExternalAuthConfig(
    @SerializedName("external_auth_id") val externalAuthType: ExternalAuthType,
    val enabled: Boolean,
    val authorizationEndpointUrl: String,
    val tokenEndpointUrl: String,
    val redirectUrl: String,
)
