/*
 * One serializable prediction with an id, address lines and an ask_precise_address flag; line2 may
 * be null, and a missing type defaults to OTHER.
 */
package place.autocomplete

import api.talvenor.common.RemotePlaceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.place.RemotePlaceAutocompleteResult")
data class RemotePlaceAutocompleteResult (
    @SerialName("ask_precise_address")
    val askPreciseAddress: Boolean,
    val id: String,
    val line1: String,
    val line2: String?,
    val type: RemotePlaceType = RemotePlaceType.OTHER
)
