/*
 * Wraps a single uuid string, read as the user of a token response.
 */
package com.syleto.squirrel.base.data.usertoken.data

data class UserUuid(
    val uuid: String
)
