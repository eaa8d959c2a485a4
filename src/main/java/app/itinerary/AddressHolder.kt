/*
 * Supplies every LocationProvider that holds an Address with its latLng, taken from that address's
 * location.
 */
package app.itinerary

import com.syleto.squirrel.common.model.Address

interface AddressHolder : LocationProvider {

	val address: Address

	override val latLng
		get() = address.location
}
