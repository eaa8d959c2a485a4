/*
 * Holds a read-only snapshot of accepted carpools under one lanriNoId, together with the signed-in
 * user's role, a passenger total and the actions offered. Each accepted carpool is a
 * CarpoolPreview, and each offered action is one case of the sealed TripAction.
 */
package app.carpool.model2

import java.time.OffsetDateTime
import kotlin.time.Duration

data class AcceptedCarpools(
    val lanriNoId: String,
    val lanriNoDateTime: OffsetDateTime,
    val authenticatedUserRole: AuthenticatedUserRole,
    val acceptedCarpools: List<CarpoolPreview>,
    val passengersTotalCount: Int,
    val actions: List<TripAction>,
) {

    /**
     * One accepted carpool as a summary row. carpoolerLastActivityDelta is a kotlin.time Duration,
     * not a java.time Duration.
     */
    data class CarpoolPreview (
        val tripRequestId: String,
        val isLiveCarpool: Boolean,
        val carpoolerId: String,
        val carpoolerProfilePictureLocation: String,
        val carpoolerName: String,
        val carpoolerLastActivityDelta: Duration,
        val pickupDateTime: OffsetDateTime,
        val pickupMeetingPointName: String,
    )

    /**
     * Being sealed makes a when over TripAction exhaustive, so adding a case forces every such
     * when to handle it.
     */
    sealed interface TripAction
    {
        data object StartNow: TripAction
        {
            override fun toString(): String {
                return "StartNow"
            }
        }

        data object Cancel: TripAction
        {
            override fun toString(): String {
                return "Cancel"
            }
        }

        data class ChangeDepartureTime(
            val departureDateTime: OffsetDateTime
        ): TripAction
        {
            // The data class default toString gives this same text, so overriding it keeps the
            // format fixed.
            override fun toString(): String {
                return "ChangeDepartureTime(departureDateTime=${departureDateTime})"
            }
        }
    }
}
