package app.talvenor.lanrino

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Specifies an action that the user can perform for this trip instance
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.lanrino.RemoteLanriNoAction")
@JsonClassDiscriminator("type")
sealed interface RemoteLanriNoAction {
    /**
     * Perform "Change departure time" action
     *
     * @property lanriNoId ID of the trip instance to perform the action on
     */
    @Serializable
    @SerialName("CHANGE_DEPARTURE_TIME")
    data class ChangeDepartureTime(
        @SerialName("trip_instance_id")
        val lanriNoId: String
    ) : RemoteLanriNoAction

    /**
     * Perform "Start now" action
     *
     * @property lanriNoId ID of the trip instance to perform the action on
     */
    @Serializable
    @SerialName("START_NOW")
    data class StartNow(
        @SerialName("trip_instance_id")
        val lanriNoId: String
    ) : RemoteLanriNoAction

    /**
     * Action that suggests trip as passenger
     *
     * @property lanriNoId ID of the trip instance to perform the action on
     * @property similarTripInstancesCount [Int] count of the similar trip instances
     */
    @Serializable
    @SerialName("SUGGEST_TRIP_AS_PASSENGER")
    data class SuggestTripAsPassenger(
        @SerialName("trip_instance_id")
        val lanriNoId: String,
        @SerialName("num_similar_trip_instances")
        val similarTripInstancesCount: Int,
    ) : RemoteLanriNoAction

    /**
     * Action that shows the available drivers
     *
     * @property lanriNoId ID of the trip instance to perform the action on
     * @property isAtLeastOneDriverRequested driver was requested for this trip instance
     * @property isRequestsSuggestionEnabled driver request creation has been enabled
     * @property availableDriversCount count of available drivers
     * @property title optional title text
     * @property isCommute whether the trip is a commute
     */
    @Serializable
    @SerialName("SHOW_DRIVERS_AVAILABLE")
    data class ShowAvailableDrivers(
        @SerialName("trip_instance_id")
        val lanriNoId: String,
        @SerialName("already_created_requests")
        val isAtLeastOneDriverRequested: Boolean,
        @SerialName("suggest_create_requests")
        val isRequestsSuggestionEnabled: Boolean,
        @SerialName("num_drivers_available")
        val availableDriversCount: Int,
        @SerialName("title")
        val title: String?,
        @SerialName("is_commute")
        val isCommute: Boolean = false,
    ) : RemoteLanriNoAction

    /**
     * Action that shows the available passengers
     *
     * @property lanriNoId ID of the trip instance to perform the action on
     * @property isAtLeastOnePassengerRequested passenger was requested for this trip instance
     * @property isRequestsSuggestionEnabled passenger request creation has been enabled
     * @property availablePassengersCount count of available passengers
     * @property title optional title text
     * @property isCommute whether the trip is a commute
     */
    @Serializable
    @SerialName("SHOW_PASSENGERS_AVAILABLE")
    data class ShowAvailablePassengers(
        @SerialName("trip_instance_id")
        val lanriNoId: String,
        @SerialName("already_created_requests")
        val isAtLeastOnePassengerRequested: Boolean,
        @SerialName("suggest_create_requests")
        val isRequestsSuggestionEnabled: Boolean,
        @SerialName("num_passengers_available")
        val availablePassengersCount: Int,
        @SerialName("title")
        val title: String?,
        @SerialName("is_commute")
        val isCommute: Boolean = false,
    ) : RemoteLanriNoAction

    /**
     * Unlike the other subtypes, this one's discriminator is its full serial name rather than a
     * short uppercase tag, so it decodes only when the "type" field holds exactly that string. It
     * has no properties and encodes as the discriminator alone. As a data object it is a single
     * instance, so any two values of it compare equal.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.lanrino.RemoteLanriNoAction.Unsupported")
    data object Unsupported : RemoteLanriNoAction
}
