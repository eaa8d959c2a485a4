/*
 * Pairs a title and description with a list of Payment entries that may be null as well as empty.
 */
package app.carpooling.bonus

data class EscPaymentsDescription(
    val title: String,
    val description: String,
    val payments: List<Payment>?,
)
