/*
 * Builds a TripLink from a book-a-ride URI. It reads the pickup and drop-off labels, their
 * coordinates and a client id from the query string, then picks one of three trip shapes. A
 * coordinate that is absent or cannot be parsed as a Double becomes null. A shape is chosen only
 * when all the coordinates it needs are present; otherwise map throws IllegalStateException.
 */
package app.deeplink.uri

import app.deeplink.DeepLink
import app.network3.GeoPoint
import app.network3.getQueryParameter
import java.net.URI

class OneShotSearchFromGoogleMapsMapper {

  /**
   * The receiver is nullable, so a missing label gives false, and a label of "MY_LOCATION" also
   * counts because case is ignored.
   */
  private fun String?.isMyLocation(): Boolean =
    this.equals("my_location", ignoreCase = true)

  fun map(uri: URI): DeepLink.TripLink {
    val pickupLabel = uri.getQueryParameter("pickup")
    val pickupLatitude = uri.getQueryParameter("pickup_latitude")?.toDoubleOrNull()
    val pickupLongitude = uri.getQueryParameter("pickup_longitude")?.toDoubleOrNull()
    val dropOffLabel = uri.getQueryParameter("dropoff")
    val dropOffLatitude = uri.getQueryParameter("dropoff_latitude")?.toDoubleOrNull()
    val dropOffLongitude = uri.getQueryParameter("dropoff_longitude")?.toDoubleOrNull()
    // The client id is optional and is passed on as null in every shape.
    val clientId = uri.getQueryParameter("client_id")

    return when {
      // This case is checked first. When pickup=my_location and all four coordinates are present,
      // the pickup coordinates are ignored and MyLocationToDropOff is built.
      pickupLabel.isMyLocation() && dropOffLatitude != null && dropOffLongitude != null -> {
        DeepLink.TripLink.MyLocationToDropOff(
          originUri = uri,
          dropOff = GeoPoint(latitude = dropOffLatitude, longitude = dropOffLongitude),
          clientId = clientId,
        )
      }

      dropOffLabel.isMyLocation() && pickupLatitude != null && pickupLongitude != null -> {
        DeepLink.TripLink.PickupToMyLocation(
          originUri = uri,
          pickup = GeoPoint(latitude = pickupLatitude, longitude = pickupLongitude),
          clientId = clientId,
        )
      }

      // This case is reached only when neither label is my_location with usable opposite
      // coordinates, and it needs all four values to parse.
      pickupLatitude != null && pickupLongitude != null && dropOffLatitude != null && dropOffLongitude != null -> {
        val pickup = GeoPoint(latitude = pickupLatitude, longitude = pickupLongitude)
        val dropOff = GeoPoint(latitude = dropOffLatitude, longitude = dropOffLongitude)
        DeepLink.TripLink.PickupToDropOff(
          originUri = uri,
          pickup = pickup,
          dropOff = dropOff,
          clientId = clientId,
        )
      }

      else -> {
        error("Invalid 'one-shot search from Google Maps' start link: $uri")
      }
    }
  }
}
