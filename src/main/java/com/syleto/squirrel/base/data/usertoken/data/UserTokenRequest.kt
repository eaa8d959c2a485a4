/*
 * Pairs a device id with a phone number token, both fields marked with Gson's Expose annotation.
 */
package com.syleto.squirrel.base.data.usertoken.data

import com.google.gson.annotations.Expose as FieldMarker

data class UserTokenRequest(
    @field:FieldMarker
    val deviceId: String,
    @field:FieldMarker
    val phoneNumberToken: String
)
