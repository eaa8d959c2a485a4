/*
 * Exposes the balance chip as a nullable state that stays null until refresh() is first called.
 * The getter combines a filtered refresh trigger with the interactor's result stream. It maps
 * Success to a visible chip coloured by the sign of the amount, maps Loading and Failure to
 * Hidden, and logs exceptions thrown upstream. RefreshFlow lets only true values through, and
 * combine emits nothing until every source has emitted once, so the interactor's results stay
 * unseen until the trigger turns true.
 */
package com.syleto.squirrel.android.usersettings.presentation.viewmodel

import interactor.GetBalanceChipInteractor
import model.BalanceChipState
import logging.Logger
import extensions.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import design.ChipColor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

/**
 * This ViewModel aims to retrieve the balance chip
 * state.
 */
class BalanceChipViewModel(
    private val getBalanceChipInteractor: GetBalanceChipInteractor
) : ViewModel() {

    /**
     * Starts false, which RefreshFlow drops, so the combined state holds its null initial value
     * until refresh() runs.
     */
    private val refreshTrigger = MutableStateFlow(false)

    // A new state flow is built on every access
    val balanceChipState: StateFlow<BalanceChipState?>
        get() = combine(
            RefreshFlow(refreshTrigger),
            getBalanceChipInteractor.execute()
        ) { _, status ->
            when (status) {
                is GetBalanceChipInteractor.Result.Success -> status.toChipState()
                is GetBalanceChipInteractor.Result.Failure -> {
                    Logger.log("⚙️ Failed to fetch user's balance chip")
                    // A failure hides the chip, the same outcome as Loading.
                    BalanceChipState.Hidden
                }

                is GetBalanceChipInteractor.Result.Loading -> BalanceChipState.Hidden
            }
        }.catch { Logger.logError(it, "⚙️ Failed to fetch user's balance chip") }
            .stateIn(
                scope = viewModelScope,
                initialValue = null
            )

    fun refresh() {
        // Only the first call changes the value; assigning true again emits nothing, because
        // StateFlow skips values equal to the current one.
        refreshTrigger.value = true
    }

    // region utils
    private fun GetBalanceChipInteractor.Result.Success.toChipState() =
        BalanceChipState.Visible(
            amount = amount,
            color = if (isPositive) ChipColor.POSITIVE else ChipColor.NEGATIVE
        )

    private class FilterCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Forwards only true, so the initial false never reaches combine.
            if (value) collector.emit(value)
        }
    }

    private class RefreshFlow(
        private val source: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each collection wraps the downstream collector in its own FilterCollector.
            source.collect(FilterCollector(collector))
        }
    }
    // endregion
}
