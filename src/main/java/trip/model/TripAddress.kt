/*
 * Pairs an input location with its category, which may be absent.
 */
package trip.model

data class TripAddress(val location: InputTextUiModel, val addressType: AddressType2?)
