/*
 * Formats a coordinate pair as latitude,longitude for use as a string value.
 */
package place.autocomplete

import app.network.StringValue

class PlaceAutocompleteItem(private val latitude: Double, private val longitude: Double) : StringValue {
    override fun asString(): String = "$latitude,$longitude"
}
