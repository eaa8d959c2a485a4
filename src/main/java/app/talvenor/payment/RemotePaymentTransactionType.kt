/*
 * Serializable transaction types, where UNSUPPORTED is the transaction's default when its type is
 * absent.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable

@Serializable
enum class RemotePaymentTransactionType {
    REFERRAL,
    PAYOUT,
    PGR_TRIP_REQUEST,
    DRV_TRIP_REQUEST,
    ENERGY_SAVING_CERTIFICATES,
    UNSUPPORTED
}
