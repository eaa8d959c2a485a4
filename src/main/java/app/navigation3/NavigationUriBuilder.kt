/*
 * Builds the URL and target package that open a trip in Google Maps or Waze. resolve picks a
 * builder based on the app. Each builder chains appendQueryParam onto a base URL string, which
 * drops null or blank values, then converts the result with toUri. Google Maps gets the origin,
 * destination, waypoints, place IDs and travel mode, while Waze gets only the destination
 * coordinates.
 */
package app.navigation3

import app.network3.GeoPoint
import app.network3.toUri
import java.net.URI

class NavigationUriBuilder {

    data class Input(
        val originPlace: Place?,
        val destinationPlace: Place,
        val waypointPlaces: List<Place>?,
        val travelMode: TravelMode
    ) {
        data class Place(
            val location: GeoPoint,
            val placeId: String?
        )

        enum class TravelMode {
            WALKING,
            DRIVING
        }
    }

    data class Result(
        val packageName: String,
        val data: URI,
    )

    private fun Input.buildGoogleMapsUri(): URI {
        val origin = originPlace?.location?.formatCoordinates()
        /**
         * Waypoints and their place IDs are joined with the already-encoded pipe "%7C". An empty
         * waypoint list, or one where no place has an ID, leaves that parameter out, and values
         * are not escaped here.
         */
        return "https://www.google.com/maps/dir/?api=1"
            .appendQueryParam("origin", origin)
            .appendQueryParam("origin_place_id", originPlace?.placeId)
            .appendQueryParam("destination", destinationPlace.location.formatCoordinates())
            .appendQueryParam("destination_place_id", destinationPlace.placeId)
            .appendQueryParam("waypoints", waypointPlaces?.takeIf { it.isNotEmpty() }?.joinToString(separator = "%7C", transform = ::formatPlace))
            .appendQueryParam("waypoint_place_ids", waypointPlaces?.mapNotNull { it.placeId }?.takeIf { it.isNotEmpty() }?.joinToString(separator = "%7C"))
            .appendQueryParam("travelmode", travelMode.travelModeParam)
            .toUri
    }

    private fun formatPlace(p: Input.Place) = p.location.formatCoordinates()

    private val Input.TravelMode.travelModeParam: String
        get() = when (this) {
            Input.TravelMode.WALKING -> "walking"
            Input.TravelMode.DRIVING -> "driving"
        }

    /**
     * Waze needs only the destination, so the origin, waypoints and travel mode are ignored.
     */
    private fun Input.buildWazeUri(): URI =
        "https://www.waze.com/ul"
            .appendQueryParam("ll", destinationPlace.location.formatWazeCoordinates())
            .appendQueryParam("navigate", "yes")
            .toUri

    /**
     * The package name comes from the same enum constant that chooses the builder, so the intent
     * targets the app the URI was built for.
     */
    fun resolve(
        navigationApp: NavigationApp,
        input: Input
    ): Result = with(input) {
        Result(
            packageName = navigationApp.packageName,
            data = when (navigationApp) {
                NavigationApp.GOOGLE_MAPS -> buildGoogleMapsUri()
                NavigationApp.WAZE -> buildWazeUri()
            }
        )
    }

    companion object

    private fun String.appendQueryParam(parameterName: String, parameterValue: String?): String {
        if (parameterValue.isNullOrBlank().not()) {
            return this + (if ('?' in this) '&' else '?') + parameterName + "="  + parameterValue
        } else {
            return this
        }
    }

    /**
     * Gives "latitude,longitude" using each value's default string form, for example "48.1,11.5";
     * the Waze variant below produces the same text.
     */
    private fun GeoPoint.formatCoordinates(): String = "$latitude,$longitude"

    private fun GeoPoint.formatWazeCoordinates(): String = "$latitude,$longitude"
}
