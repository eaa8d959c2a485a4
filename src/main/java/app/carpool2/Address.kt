/*
 * Address parts that may each be null, except location, which is always required.
 */
package app.carpool2

data class Address(
  val city: String?,
  val country: String?,
  val countryCode: String?,
  val line1: String?,
  val line2: String?,
  val line3: String?,
  val location: Location2,
  val placeId: String?,
  val postalCode: String?,
  val type: AddressType2?,
)
