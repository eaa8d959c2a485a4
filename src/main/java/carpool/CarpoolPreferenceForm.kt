/*
 * Serializable carpool preference form: a title plus its remote proposals.
 */
package carpool

import kotlinx.serialization.Serializable

@Serializable
data class CarpoolPreferenceForm(
    val title: String,
    val proposals: List<RemoteCarpoolPreferenceProposal>,
)
