/*
 * Models search actions as a sealed interface, so a when over SearchAction can cover every variant
 * without an else branch.
 */
package app.destination

import app.network3.GeoPoint
import java.time.OffsetDateTime

public sealed interface SearchAction {
    public data class SuggestRequestsSending(public val lanriNoId: String, public val isDriving: Boolean) : SearchAction

    public data class ProcessOneShotSearch(
        public val departureLocation: GeoPoint,
        public val arrivalLocation: GeoPoint,
        public val departureDateTime: OffsetDateTime?
    ) : SearchAction

    /**
     * Unlike ProcessOneShotSearch, either point may be null here.
     */
    public data class ProcessOneShotSearchFromGoogleMaps(public val pickup: GeoPoint?, public val dropOff: GeoPoint?) : SearchAction
}
