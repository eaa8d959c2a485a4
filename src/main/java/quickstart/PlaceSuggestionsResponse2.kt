/*
 * Holds the quickstart place suggestions response, decoding the JSON suggestions array into a list
 * of RemotePlaceInfo in received order.
 */
package quickstart

import api.talvenor.common.RemotePlaceInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartPlaceSuggestionsResponse")
data class PlaceSuggestionsResponse2(val suggestions: List<RemotePlaceInfo>)
