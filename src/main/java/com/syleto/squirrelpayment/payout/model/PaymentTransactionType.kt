/*
 * Kinds of payment transaction, from referrals and payouts to trip requests and certificates.
 */
package com.syleto.squirrelpayment.payout.model

enum class PaymentTransactionType {
    REFERRAL,
    PAYOUT,
    PGR_TRIP_REQUEST,
    DRV_TRIP_REQUEST,
    ENERGY_SAVING_CERTIFICATES
}
