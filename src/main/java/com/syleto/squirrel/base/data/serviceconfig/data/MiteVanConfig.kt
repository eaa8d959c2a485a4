/*
 * Holds whether mitevan is enabled, plus its login page URL and access-token key.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

import common.coroutines.ApiMarker

@ApiMarker
data class MiteVanConfig(
    val enabled: Boolean,
    val loginPageUrl: String,
    val accessTokenKey: String
)
