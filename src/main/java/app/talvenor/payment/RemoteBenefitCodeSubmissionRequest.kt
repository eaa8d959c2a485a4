/*
 * Serializable request body that carries a single field, the submitted code, under the JSON key
 * code.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteBenefitCodeSubmissionRequest(
    val code: String
)
