/*
 * Names five transaction categories, which TransactionType repeats and extends with UNSUPPORTED.
 */
package app.banking

enum class TransactionKind {
    REFERRAL,
    PAYOUT,
    PASSENGER_CARPOOLING,
    DRIVER_CARPOOLING,
    ENERGY_SAVING_CERTIFICATES
}
