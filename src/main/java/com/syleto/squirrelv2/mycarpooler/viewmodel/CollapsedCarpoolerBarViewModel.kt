/*
 * Drives a collapsed carpooler bar: on start it requests a refresh and collects the observed
 * carpooler stream, turning each emission into an empty one-shot action or a collapsed state of
 * bar items, while a chosen carpooler becomes a navigation event.
 */
package com.syleto.squirrelv2.mycarpooler.viewmodel

import kotlinx.coroutines.Job
import toolkit.mvvm.core.ui.state.OneShotAction
import ui.base.BaseViewModel
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem
import com.syleto.squirrelv2.mycarpooler.data.item.mapToCarpoolerBarItems
import com.syleto.squirrelv2.mycarpooler.data.state.BarUIEvent
import com.syleto.squirrelv2.mycarpooler.data.state.CarpoolerBarUIState
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolersUseCase

class CollapsedCarpoolerBarViewModel(
        private val getMyCarpoolers: GetMyCarpoolersUseCase
) : BaseViewModel() {

    private fun loadMyCarpoolers() {
        action {
            // Collects the carpoolers flow into the bar state until the view model stops
            getMyCarpoolers.observe()
                .collect { carpoolers ->
                    val action = if (carpoolers.isEmpty()) {
                        OneShotAction.Empty
                    } else {
                        CarpoolerBarUIState.Collapsed(
                                carpoolers.mapToCarpoolerBarItems()
                        )
                    }
                    setState(action)
                }
        }.addJob()
    }

    override fun onStart() {
        super.onStart()
        // Refresh and collection run as separate actions, each registered with addJob.
        action { getMyCarpoolers.refresh() }.addJob()
        loadMyCarpoolers()
    }

    /**
     * Unlike the onStart jobs, this job is returned to the caller and never passed to addJob.
     */
    fun selectCarpooler(selectedItem: CarpoolerBarItem.Carpooler): Job {
        return action {
            sendEvent {
                    BarUIEvent.NavigateToMyCarpoolerActivity(selectedItem)
            }
        }
    }
}
