/*
 * Has the same five categories as TransactionKind, plus an UNSUPPORTED value that TransactionKind
 * lacks.
 */
package app.banking

enum class TransactionType {
    REFERRAL,
    PAYOUT,
    PASSENGER_CARPOOLING,
    DRIVER_CARPOOLING,
    ENERGY_SAVING_CERTIFICATES,
    UNSUPPORTED
}
