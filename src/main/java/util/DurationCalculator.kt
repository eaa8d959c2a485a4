package util

/** Animation durations that grow with the work to animate, kept between a floor and a ceiling. */
object DurationCalculator {
    /** [duration] in ms, kept within [min]..[max]. */
    @JvmStatic
    fun calculateDuration(min: Float, max: Float, duration: Int): Float = duration.toFloat().coerceIn(min, max)
}
