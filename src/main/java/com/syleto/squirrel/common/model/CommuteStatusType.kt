/*
 * The commute role: not set, driver, passenger, or unknown.
 */
package com.syleto.squirrel.common.model

enum class CommuteStatusType {
    NOT_SET,
    SET_AS_DRIVER,
    SET_AS_PASSENGER,
    UNKNOWN
}
