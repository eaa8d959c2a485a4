/*
 * A bonus payment line: its title, description and amount text.
 */
package app.carpooling.bonus

data class Payment(
    val title: String,
    val description: String,
    val amountText: String,
)
