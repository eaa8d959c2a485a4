/*
 * Formats a distance in metres, rounded up to a whole 100 m, as metre or kilometre text, with
 * estimated variants.
 */
package androidx.core.os

import text.TextResource2
import app.quickstart.common.ExtraResourceIds
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil

fun Float.formatDistance(isEstimated: Boolean): TextResource2 {
    // For example, 1234.5f gives ceil(12.345) = 13, which becomes 1300, while 1000f stays 1000 and
    // becomes "1" km.
    val distanceM = (ceil(this / 100.0) * 100).toInt()
    return if (distanceM >= 1000) {
        TextResource2(
            if(isEstimated) ExtraResourceIds.estimatedDistanceKilometers else ExtraResourceIds.distanceKilometers,
            (distanceM / 1000.0).formatDecimal(1)
        )
    } else {
        TextResource2(
            if(isEstimated) ExtraResourceIds.estimatedDistanceMeters else ExtraResourceIds.distanceMeters,
           distanceM.toString()
        )
    }
}

/**
 * Uses the default locale's decimal separator, so 1300 m shows as 1.3 or 1,3.
 */
private fun Double.formatDecimal(numDigits: Int): String {
    return NumberFormat
        .getNumberInstance(Locale.getDefault())
        .apply { maximumFractionDigits = numDigits }
        .format(this)
}
