/*
 * Wraps an Android version number and offers factories, with createEmpty standing for an unknown
 * version.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

import common.coroutines.ApiMarker

@ApiMarker
data class ClientVersion(
    val android: Int
) {
    companion object {
        @JvmStatic
        fun create(version: Int): ClientVersion {
            return ClientVersion(
                android = version
            )
        }

        @JvmStatic
        fun createEmpty(): ClientVersion {
            // With -1 here, ServiceConfig's checks report an update only when the current version
            // is below -1.
            return create(-1)
        }
    }
}
