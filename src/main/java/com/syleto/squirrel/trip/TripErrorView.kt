/*
 * Lets a screen show error text on its origin, start, route or end field.
 */
package com.syleto.squirrel.trip

import text.TextResource

interface TripErrorView {
    fun showOriginError(errorMessageRes: TextResource)
    fun showStartError(errorMessageRes: TextResource)
    fun showRouteError(errorMessageRes: TextResource)
    fun showEndError(errorMessageRes: TextResource)
}
