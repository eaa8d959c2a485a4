/*
 * Returns currentLocation unchanged, whatever placeAutocomplete holds.
 */
package pickupplace.flow

internal object CurrentLocationNameMapper {
    suspend fun map(
        placeAutocomplete: Unit,
        currentLocation: String
    ): String = currentLocation
}
