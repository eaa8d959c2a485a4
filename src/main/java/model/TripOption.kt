package model

import java.time.OffsetDateTime

/** An option the user may apply to one trip instance of the planning, from its card's menu. */
sealed interface TripOption {
    val lanriNoId: String

    /** Drive on this trip instance. */
    data class ScheduleAction(override val lanriNoId: String) : TripOption

    /** Ride as a passenger on this trip instance. */
    data class InstanceAction(override val lanriNoId: String) : TripOption

    data class MapAction(override val lanriNoId: String) : TripOption

    data class ItineraryAction(override val lanriNoId: String) : TripOption

    data class DepartureAction(
        override val lanriNoId: String,
        val dateLabel: String,
        val departure: OffsetDateTime,
    ) : TripOption

    data class EnableAction(override val lanriNoId: String) : TripOption

    data class DisableAction(override val lanriNoId: String) : TripOption

    data class RemoveAction(override val lanriNoId: String) : TripOption
}
