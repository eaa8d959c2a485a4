/*
 * Serializable sponsor label plus logo URLs, read from JSON key logo_urls.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteSponsorship(
    val label: String,
    @SerialName("logo_urls") val logoUrls: List<String>
)
