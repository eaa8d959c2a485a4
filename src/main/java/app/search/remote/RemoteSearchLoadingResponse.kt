/*
 * Response body of the search-loading call; its sponsor is nullable, so a JSON null decodes to no
 * sponsor.
 */
package app.search.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.search.RemoteSearchLoadingResponse")
data class RemoteSearchLoadingResponse(
  val sponsor: RemoteSponsor?,
)
