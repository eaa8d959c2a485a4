/*
 * Holds a departure time, arrival and departure text, and a driving flag as one immutable list
 * entry.
 */
package com.syleto.squirrelv2.bralanex.data.item

import com.syleto.android.localdatetime.LocalDateTime
import text.TextResource

data class LanriNoTitleItem(
    val departureTime: LocalDateTime,
    val arrivalContent: TextResource,
    val departureContent: TextResource,
    val isDriving: Boolean
) : BralaNexItem()
