/*
 * Collects the requirement level of each KYC item decoded from snake_case JSON keys; every field
 * defaults to NONE, so a payload that omits a key still decodes.
 */
package talvenor.userstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * address has no SerialName, so its JSON key is the property name itself.
 */
@Serializable
data class RemoteKycState(
    val address: RemoteKycItemState = RemoteKycItemState.NONE,
    @SerialName("first_name") val firstName: RemoteKycItemState = RemoteKycItemState.NONE,
    @SerialName("last_name") val lastName: RemoteKycItemState = RemoteKycItemState.NONE,
    @SerialName("upload_bank_statement") val uploadBankStatement: RemoteKycItemState =
        RemoteKycItemState.NONE,
    @SerialName("upload_identity_document") val uploadIdentityDocument: RemoteKycItemState =
        RemoteKycItemState.NONE,
)
