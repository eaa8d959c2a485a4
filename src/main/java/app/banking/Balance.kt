/*
 * Pairs a balance held as whole cents with its display string.
 */
package app.banking

data class Balance(
    val amountCents: Int,
    val formattedAmount: String,
)
