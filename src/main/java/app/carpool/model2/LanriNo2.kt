package app.carpool.model2

import java.time.OffsetDateTime

/**
 * A trip instance of the signed-in user with the statuses of its trip requests.
 */
data class LanriNo2(
    val id: String,
    val departureDateTime: OffsetDateTime,
    val tripRequestStatusList: List<TripRequest.TripStatus>,
)
