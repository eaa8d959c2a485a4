/*
 * Holds one transaction with a preformatted amount string and a TransactionKind category.
 */
package app.banking

data class Transaction(val id: String,
                       val title: String,
                       val subtitle: String,
                       val amountFormatted: String,
                       val type: TransactionKind)
