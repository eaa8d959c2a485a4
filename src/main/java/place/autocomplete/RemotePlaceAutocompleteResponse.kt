/*
 * Serializable autocomplete reply that carries its results in the predictions list.
 */
package place.autocomplete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.place.RemotePlaceAutocompleteResponse")
data class RemotePlaceAutocompleteResponse(
    val predictions: List<RemotePlaceAutocompleteResult>
)
