/*
 * Payment modes decoded by kotlinx.serialization, which matches each constant by its exact name,
 * so renaming one breaks decoding.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemotePaymentMode")
enum class RemotePaymentMode {
    PAY_IN_CASH,
    PAY_BY_BBL_VIA_PAYPAL,
    FREE,
    PAY_BY_BBL_TO_WALLET,
    PAY_TO_WALLET,
    PAY_ONLINE
}
