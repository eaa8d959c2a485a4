/*
 * Like Transaction, but it adds a status and uses TransactionType, which includes UNSUPPORTED.
 */
package app.banking

data class TransactionData(
    val id: String,
    val title: String,
    val subtitle: String,
    val amountFormatted: String,
    val status: TransactionStatus,
    val type: TransactionType
)
