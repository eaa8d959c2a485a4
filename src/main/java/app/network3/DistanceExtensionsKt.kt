package app.network3

/**
 * Converts an integer to [Distance] assuming that it is a number of meters.
 */
val Int.meters: Distance
    get() = Distance(this.toFloat())
