/*
 * Request body that posts the chosen voucher type.
 */
package api.entrypoint

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteVouchersStepRequest(
    val type: String
)
