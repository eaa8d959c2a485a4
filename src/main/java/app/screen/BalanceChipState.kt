/*
 * Balance chip is either enabled with text and a colour resource, or disabled.
 */
package app.screen

internal sealed interface BalanceChipState {
    data class Enabled(
        val balanceChipText: String,
        val balanceChipBackgroundColorRes: Int,
    ) : BalanceChipState

    object Disabled : BalanceChipState
}
