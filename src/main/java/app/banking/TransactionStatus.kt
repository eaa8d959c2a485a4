/*
 * Three states; PENDING and COMPLETED mirror the two transaction lists in BalanceDetails.
 */
package app.banking

enum class TransactionStatus {
    PENDING,
    COMPLETED,
    UNSUPPORTED
}
