/*
 * Closed set of location availability outcomes, telling full accuracy apart from limited accuracy.
 */
package app.carpool.ui

sealed interface LocationAccuracy {

    data object AvailableWithFullAccuracy : LocationAccuracy

    data object AvailableWithLimitedAccuracy : LocationAccuracy

    data object Unavailable : LocationAccuracy
}
