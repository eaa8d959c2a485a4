/*
 * Holds one itinerary step for display: the address, time and city of arrival, the address type,
 * the travel mode, the kind of step and the polyline points to draw. It is a plain class with
 * hand-written equals, hashCode and toString over all seven properties. Two instances with equal
 * values therefore match in sets and maps, as they would with a data class.
 */
package itinerary.model

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.TravelMode

class ItineraryStepUiModel(
    val arrivalAddress: Address,
    val arrivalTime: LocalDateTime,
    val arrivalCity: String,
    val addressType: AddressType,
    val travelMode: TravelMode,
    val itineraryStepType: ItineraryStepType,
    val polylinePoints: List<LatLng>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItineraryStepUiModel) return false

        if (arrivalAddress != other.arrivalAddress) return false
        if (arrivalTime != other.arrivalTime) return false
        if (arrivalCity != other.arrivalCity) return false
        if (addressType != other.addressType) return false
        if (travelMode != other.travelMode) return false
        if (itineraryStepType != other.itineraryStepType) return false
        // List equality compares points one by one in order, so the same points in reverse order
        // make the models unequal.
        if (polylinePoints != other.polylinePoints) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same seven properties that equals checks, each step multiplying by 31, so
        // equal models get equal hashes; Int overflow simply wraps.
        var result = arrivalAddress.hashCode()
        result = 31 * result + arrivalTime.hashCode()
        result = 31 * result + arrivalCity.hashCode()
        result = 31 * result + addressType.hashCode()
        result = 31 * result + travelMode.hashCode()
        result = 31 * result + itineraryStepType.hashCode()
        result = 31 * result + polylinePoints.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItineraryStepUiModel(arrivalAddress=$arrivalAddress, arrivalTime=$arrivalTime, arrivalCity=$arrivalCity, addressType=$addressType, travelMode=$travelMode, itineraryStepType=$itineraryStepType, polylinePoints=$polylinePoints)"
    }
}
