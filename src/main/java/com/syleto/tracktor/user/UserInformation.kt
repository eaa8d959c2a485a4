/*
 * Identifies a session and device; user and visitor ids default to empty.
 */
package com.syleto.tracktor.user

open class UserInformation(
        val sessionStamp: Long,
        val deviceId: String,
        val userId: String = "",
        val visitorId: String = ""
)
