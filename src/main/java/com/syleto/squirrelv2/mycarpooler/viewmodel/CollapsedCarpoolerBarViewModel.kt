package com.syleto.squirrelv2.mycarpooler.viewmodel

import androidx.lifecycle.viewModelScope
import arch.mvi.store.core.OneShotStore
import arch.mvi.store.core.state.OneShotAction
import arch.mvi.store.coroutines.launchCoroutine
import base.android.presentation.viewmodel.BaseViewModel
import com.syleto.squirrel.common.flow.ViewModelFlowBinder
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem
import com.syleto.squirrelv2.mycarpooler.data.item.mapToCarpoolerBarItems
import com.syleto.squirrelv2.mycarpooler.data.state.BarUIEvent
import com.syleto.squirrelv2.mycarpooler.data.state.CarpoolerBarUIState
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolersUseCase

class CollapsedCarpoolerBarViewModel(
        private val getMyCarpoolers: GetMyCarpoolersUseCase
) : BaseViewModel() {

    private fun loadMyCarpoolers() {
        viewModelScope.launchCoroutine {
            // Collects the carpoolers flow into the bar state until the view model stops
            disposeOnStop(
                ViewModelFlowBinder.bindTo(
                        this@CollapsedCarpoolerBarViewModel,
                        { getMyCarpoolers.observe() }
                ) { _, carpoolers ->
                    val action = if (carpoolers.isEmpty()) {
                        // An empty list sets OneShotAction.Empty instead of a Collapsed state
                        // holding no items.
                        OneShotAction.Empty
                    } else {
                        CarpoolerBarUIState.Collapsed(
                                carpoolers.mapToCarpoolerBarItems()
                        )
                    }
                    setState(action)
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Both the refresh and the observation are disposed on stop, so every start begins a new
        // refresh and a new subscription.
        disposeOnStop(getMyCarpoolers.refresh())
        loadMyCarpoolers()
    }

    /**
     * The selection goes out as an event rather than through setState, so the bar's state is left
     * unchanged.
     */
    fun selectCarpooler(selectedItem: CarpoolerBarItem.Carpooler): OneShotStore {
        return action {
            sendEvent {
                    BarUIEvent.NavigateToMyCarpoolerActivity(selectedItem)
            }
        }
    }
}
