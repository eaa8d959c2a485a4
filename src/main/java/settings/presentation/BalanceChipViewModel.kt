/*
 * Turns the balance chip reported by the interactor into UI state, held back until requestRefresh
 * sets a shared flag. The flag's flow gates a combine with the interactor's flow. Each chip is
 * mapped to Disabled or Enabled and exposed as a StateFlow in viewModelScope.
 */
package settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.BalanceChipState
import design.BalanceChipColors
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import logging.Logger
import usersettings.BalanceChip
import usersettings.GetBalanceChipInteractor

class BalanceChipViewModel(
    private val balanceChipInteractor: GetBalanceChipInteractor,
) : ViewModel() {
  /**
   * Starts false. As a StateFlow it ignores a repeated true, so only the first requestRefresh call
   * opens the gate.
   */
  private val refreshRequested: MutableStateFlow<Boolean> = MutableStateFlow(false)

  // Emits only once a refresh has been requested.
  fun balanceChipState(): StateFlow<BalanceChipState?> =
      combine(refreshRequested.filter { it }, balanceChipInteractor.execute()) { _, balanceChip ->
            when (balanceChip) {
              is BalanceChip.Hidden -> BalanceChipState.Disabled
              is BalanceChip.Unavailable -> {
                // Unavailable is logged but shown the same as Hidden, as Disabled.
                Logger.warn("⚙️ Failed to fetch user's balance chip")
                BalanceChipState.Disabled
              }

              is BalanceChip.Enabled -> balanceChip.toBalanceChipState()
            }
          }
          .catch { Logger.error(it, "⚙️ Failed to fetch user's balance chip") }
          .stateInDefault(viewModelScope, null)

  fun requestRefresh() {
    refreshRequested.value = true
  }

  /**
   * Example: with isBalanceTransferEnabled false the formatted amount is kept, but the disabled
   * background is picked.
   */
  private fun BalanceChip.Enabled.toBalanceChipState(): BalanceChipState.Enabled =
      BalanceChipState.Enabled(
          balanceAmountFormatted = balanceAmountFormatted,
          backgroundColorHex =
              if (isBalanceTransferEnabled) BalanceChipColors.ENABLED_BACKGROUND
              else BalanceChipColors.DISABLED_BACKGROUND,
      )
}
