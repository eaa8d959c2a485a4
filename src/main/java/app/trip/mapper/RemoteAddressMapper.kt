/*
 * Converts a remote address from the API layer into the app's Address2 model, one field at a time.
 * mapAddress is the only public entry point. It hands the coordinates and the optional type to the
 * two private helpers and copies every text field unchanged, so a null type simply becomes a null
 * type.
 */
package app.trip.mapper

import api.talvenor.common.RemoteAddress
import api.talvenor.common.RemoteAddressType
import api.talvenor.common.RemoteLocation
import app.carpool.model2.Address as Address2
import app.network3.GeoPoint

internal class RemoteAddressMapper {
    private fun mapLocation(location: RemoteLocation): GeoPoint {
        return GeoPoint(location.latitude, location.longitude)
    }

    /**
     * The when has no else branch, so a constant added to RemoteAddressType stops compilation
     * until it is mapped here.
     */
    private fun mapAddressType(remoteAddressType: RemoteAddressType): Address2.AddressType2 {
        return when (remoteAddressType) {
            RemoteAddressType.HOME -> Address2.AddressType2.HOME
            RemoteAddressType.WORK -> Address2.AddressType2.WORK
            RemoteAddressType.HISTORY -> Address2.AddressType2.HISTORY
            RemoteAddressType.MEETING_POINT -> Address2.AddressType2.MEETING_POINT
            RemoteAddressType.OTHER -> Address2.AddressType2.OTHER
        }
    }

    fun mapAddress(remoteAddress: RemoteAddress): Address2 {
        return Address2(
            type = remoteAddress.type?.let { mapAddressType(it) },
            line1 = remoteAddress.line1,
            line2 = remoteAddress.line2,
            line3 = remoteAddress.line3,
            city = remoteAddress.city,
            postalCode = remoteAddress.postalCode,
            country = remoteAddress.country,
            countryCode = remoteAddress.countryCode,
            placeId = remoteAddress.placeId,
            location = mapLocation(remoteAddress.location),
        )
    }

}
