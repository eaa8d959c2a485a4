/*
 * Converts a carpool address into the common Address model, mapping its type enum one-to-one and
 * rebuilding its location as a LatLng from latitude and longitude.
 */
package calnevan.viewmodel

import com.syleto.location.model.LatLng
import app.carpool.model2.Address as CarpoolAddress
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType

class AddressMapper {

    private fun CarpoolAddress.AddressType2.toAddressType() =
        when (this) {
            CarpoolAddress.AddressType2.HOME -> AddressType.HOME
            CarpoolAddress.AddressType2.WORK -> AddressType.WORK
            CarpoolAddress.AddressType2.HISTORY -> AddressType.HISTORY
            CarpoolAddress.AddressType2.MEETING_POINT -> AddressType.MEETING_POINT
            CarpoolAddress.AddressType2.OTHER -> AddressType.OTHER
        }

    /**
     * Arguments are positional, so their order must match the Address constructor; a null type
     * stays null instead of getting a default.
     */
    fun toAddress(address: CarpoolAddress) = Address(
        address.placeId,
        address.type?.toAddressType(),
        address.line1,
        address.line2,
        address.line3,
        address.city,
        address.postalCode,
        address.country,
        address.countryCode,
        LatLng(address.location.latitude, address.location.longitude)
    )
}
