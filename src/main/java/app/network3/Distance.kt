package app.network3

import kotlin.jvm.JvmInline

/**
 * A distance expressed in meters.
 */
@JvmInline
value class Distance(val distanceInMeters: Float) {

    /**
     * This enables < and > on Distance. It uses total Float order: NaN sorts above everything, and
     * -0.0 sorts below 0.0.
     */
    operator fun compareTo(other: Distance): Int = distanceInMeters.compareTo(other.distanceInMeters)

}
