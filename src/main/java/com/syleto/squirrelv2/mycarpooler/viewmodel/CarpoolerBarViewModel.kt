/*
 * Keeps the carpooler bar's selection state and reports vacation-mode changes as events. Starting
 * the view model launches a collector that turns each vacation status into a VacationMode event.
 * initializeSelectedCarpooler loads carpoolers and picks the selection, while selectCarpooler
 * reselects within the list already in state; both go through selectionFor.
 */
package com.syleto.squirrelv2.mycarpooler.viewmodel

import app.core.arch.domain.vacation.GetVacationModeStatusUseCase
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem
import com.syleto.squirrelv2.mycarpooler.data.item.mapToCarpoolerBarItems
import com.syleto.squirrelv2.mycarpooler.data.item.selectItem
import com.syleto.squirrelv2.mycarpooler.data.state.BarUIEvent
import com.syleto.squirrelv2.mycarpooler.data.state.CarpoolerBarUIState
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolersUseCase
import ui.base.BaseViewModel

class CarpoolerBarViewModel(
    private val getMyCarpoolers: GetMyCarpoolersUseCase,
    private val getVacationModeStatus: GetVacationModeStatusUseCase
) : BaseViewModel() {

    private fun onVacationMode() {
        action {
            // Each emitted status sends a new event, so the bar follows changes for as long as
            // this collection runs.
            getVacationModeStatus().collect { data ->
                sendEvent(BarUIEvent.VacationMode(data.enabled))
            }
        }.addJob()
    }

    // Falls back to the first carpooler when no item matches the given id
    private fun selectionFor(
        list: List<CarpoolerBarItem.Carpooler>,
        selectedId: String
    ): CarpoolerBarUIState {
        val (newList, selected) = list.selectItem(selectedId)
        return if (selected != null) CarpoolerBarUIState.Selection(newList, selected)
        else if (list.isNotEmpty()) list.selectItem(list.first().id).let { (newList, selected) ->
            CarpoolerBarUIState.Selection(newList, selected)
        }
        else CarpoolerBarUIState.Selection(newList, null)
    }

    override fun onStart() {
        super.onStart()
        onVacationMode()
    }

    fun initializeSelectedCarpooler(selectedItemId: String?) = action { state ->
        val carpoolers = getMyCarpoolers().mapToCarpoolerBarItems()
        // An existing selection wins over the argument: if "b" is already selected and "a" is
        // passed, "b" stays selected.
        val id = (state as? CarpoolerBarUIState.Selection)?.selectedItem?.id ?: selectedItemId
        if (id == null) setState {
            CarpoolerBarUIState.Selection(carpoolers, null)
        }
        else setState(selectionFor(carpoolers, id))
    }

    /**
     * Works on the list already in the Selection state, so no carpoolers are fetched again.
     */
    fun selectCarpooler(selectedItemId: String) = actionOn(CarpoolerBarUIState.Selection::class) { state ->
        setState(selectionFor(state.list, selectedItemId))
    }
}
