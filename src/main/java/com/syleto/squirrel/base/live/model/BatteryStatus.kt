/*
 * Maps integer status codes to named battery states; a code with no entry, such as 0 or 7,
 * resolves to UNKNOWN.
 */
package com.syleto.squirrel.base.live.model

enum class BatteryStatus(val statusCode: Int) {
    CHARGING(2),
    DISCHARGING(3),
    FULL(5),
    NOT_CHARGING(4),
    UNKNOWN(1);

    companion object {
        private val statusMap = values().associateBy(BatteryStatus::statusCode)

        @JvmStatic
        fun fromStatusCode(statusCode: Int) = statusMap[statusCode] ?: UNKNOWN
    }
}
