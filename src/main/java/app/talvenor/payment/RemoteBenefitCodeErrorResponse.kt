/*
 * Serializable error body pairing a message with a tag read from the JSON key tracking_tag.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBenefitCodeErrorResponse(
    val message: String,
    @SerialName("tracking_tag")
    val trackingTag: String
)
