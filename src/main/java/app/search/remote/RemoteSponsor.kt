/*
 * Sponsor entry of the search-loading response: a title plus a logo URL read from the JSON key
 * logo_url.
 */
package app.search.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.search.RemoteSponsor")
data class RemoteSponsor(
  val title: String,
  @SerialName("logo_url")
  val logoUrl: String,
)
