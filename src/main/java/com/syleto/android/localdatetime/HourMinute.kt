/*
 * A time of day as an hour and a minute that can be turned into a Date.
 */
package com.syleto.android.localdatetime

import java.util.Date

interface HourMinute {
    val hour: Int
    val minute: Int

    fun toDate(): Date
}
