/*
 * Lists the user roles; BOTH makes isDriver and isPassenger both return true.
 */
package com.syleto.squirrel.feature.triprequest.model

enum class UserMode {
    DRIVER,
    PASSENGER,
    BOTH
    ;

    fun isDriver(): Boolean {
        return when (this) {
            DRIVER -> true
            BOTH -> true
            PASSENGER -> false
        }
    }

    fun isPassenger(): Boolean {
        return when (this) {
            PASSENGER -> true
            BOTH -> true
            DRIVER -> false
        }
    }
}
