package trip.result

import com.syleto.squirrel.common.model.Address

/**
 * Gives the departure and arrival addresses of the trip being built.
 */
interface AddressViewModelProvider {
    fun departureAddress(): Address
    fun arrivalAddress(): Address
}
