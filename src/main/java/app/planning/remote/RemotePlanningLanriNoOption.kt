/*
 * Models option entries exchanged as JSON as a sealed polymorphic hierarchy, where
 * kotlinx.serialization picks the subtype by matching the "type" field against each subtype's
 * SerialName. The data objects carry no payload, while the two data classes also read one string
 * field under a snake_case key.
 */
package app.planning.remote

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Encoding a subtype writes "type" with its SerialName, so RemoveTrip becomes
 * {"type":"REMOVE_TRIP"}.
 */
@JsonClassDiscriminator("type")
@Serializable
internal sealed interface RemotePlanningLanriNoOption {

    companion object {
        // Serializer of the Unsupported option
        val unsupportedSerializer: KSerializer<Unsupported> = Unsupported.serializer()
    }

    /**
     * {"type":"EDIT_ITINERARY","trip_uuid":"x"} decodes to EditItinerary("x"), and a missing
     * trip_uuid fails decoding because the field has no default.
     */
    @Serializable @SerialName("EDIT_ITINERARY")
    data class EditItinerary(@SerialName("trip_uuid") val tripUuid: String) :
        RemotePlanningLanriNoOption

    @Serializable @SerialName("CONSULT_ITINERARY")
    data object ConsultItinerary : RemotePlanningLanriNoOption

    /**
     * As with EditItinerary, departure_label is required.
     */
    @Serializable @SerialName("EDIT_DEPARTURE_TIME")
    data class EditDepartureTime(@SerialName("departure_label") val departureLabel: String) :
        RemotePlanningLanriNoOption

    @Serializable @SerialName("SWITCH_TO_PASSENGER") data object SwitchToPassenger :
        RemotePlanningLanriNoOption

    @Serializable @SerialName("SWITCH_TO_DRIVER") data object SwitchToDriver :
        RemotePlanningLanriNoOption

    @Serializable @SerialName("REMOVE_TRIP") data object RemoveTrip :
        RemotePlanningLanriNoOption

    @Serializable @SerialName("ENABLE_TRIP") data object EnableTrip :
        RemotePlanningLanriNoOption

    @Serializable @SerialName("DISABLE_TRIP") data object DisableTrip :
        RemotePlanningLanriNoOption

    /**
     * Its serial name is a long qualified string, so none of the short tags above selects it, and
     * the companion exposes its serializer separately.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.planning.RemotePlanningLanriNoOption.Unsupported")
    data object Unsupported : RemotePlanningLanriNoOption
}
