/*
 * Holds an optional user and token; a result counts as valid only when a user is present, and
 * getUserUuid falls back to an empty string without one.
 */
package com.syleto.squirrel.base.data.usertoken.data

import util.ImageSourceChecker

data class UserTokenResponse(
    val user: UserUuid?,
    val userToken: String?
) {

    fun isValidResult(): Boolean {
        return user != null
    }

    fun hasUserToken(): Boolean {
        return !ImageSourceChecker.isEmpty(userToken)
    }

    fun getUserUuid(): String {
        return user?.uuid ?: ""
    }
}
