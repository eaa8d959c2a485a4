/*
 * Lets the user choose the driver or passenger role for a carpooler whose id is read from saved
 * state, and reports progress and the outcome as UI events. Each role choice records a tracking
 * call and then collects the id state flow through SelectionFlow. For every id, SelectionFlow's
 * collector asks the repository to apply the role and turns the result into an event on the shared
 * events flow. Loading is sent before the first id is handled, and any exception ends that
 * collection with a logged generic error event.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.CarpoolerRole
import event.CarpoolerRoleUiEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import logging.Logger
import mapper.mapCarpoolerRole
import repository.CarpoolerRoleRepository
import resources.StringResources
import tracking.Tracker

class CarpoolerRoleViewModel(
    private val carpoolerRoleRepository: CarpoolerRoleRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
) : ViewModel() {
    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * event, and events sent while nobody collects are dropped.
     */
    private val mutableEvents = MutableSharedFlow<CarpoolerRoleUiEvent>()
    val events: SharedFlow<CarpoolerRoleUiEvent> = mutableEvents

    /**
     * The stored value is null when the key is absent, and a null id produces an error event
     * instead of a repository call.
     */
    private val carpoolerIdFlow: StateFlow<String?>
        get() =
            savedStateHandle.getStateFlow<String?>(
                "carpooler_id_extra",
                null,
            )

    /**
     * Null until the first role choice; it keeps the running collection so the next choice can
     * cancel it.
     */
    private var selectionJob: Job? = null

    private fun onCarpoolerRoleSelected(carpoolerRole: CarpoolerRole) {
        // A StateFlow never completes, so this collection lasts until viewModelScope is cleared
        // and reruns the selection whenever the stored id changes; a new call cancels the
        // previous collection.
        selectionJob?.cancel()
        selectionJob = carpoolerIdFlow
            .selectionFlow(carpoolerRole)
            .onStart {
                // Runs before the source is collected, so Loading always comes before the first
                // result event.
                mutableEvents.emit(CarpoolerRoleUiEvent.Loading)
            }
            .catch { throwable ->
                Logger.error(
                    throwable,
                    "[Quickstart] Error when selecting the carpooler role %s",
                    carpoolerRole,
                )
                // Anything thrown upstream ends up here, including repository failures. After this
                // the flow completes, so later id changes are ignored until another role is
                // chosen.
                mutableEvents.emit(
                    CarpoolerRoleUiEvent.ErrorEvent(
                        StringResources.genericError,
                    ),
                )
            }
            .launchIn(viewModelScope)
    }

    fun onDriverRoleSelected() {
        // The choice is tracked before the selection starts, so it is recorded even when the
        // selection then fails.
        tracker.trackDriverSelected()
        onCarpoolerRoleSelected(CarpoolerRole.Driver)
    }

    fun onPassengerRoleSelected() {
        tracker.trackPassengerSelected()
        onCarpoolerRoleSelected(CarpoolerRole.Passenger)
    }

    /**
     * Only tracks; it neither cancels a running selection nor emits an event.
     */
    fun onDismiss() {
        tracker.trackDismissed()
    }

    private fun Flow<String?>.selectionFlow(carpoolerRole: CarpoolerRole): Flow<Unit> =
        SelectionFlow(
            viewModel = this@CarpoolerRoleViewModel,
            carpoolerRole = carpoolerRole,
            source = this,
        )

    // Sends each carpooler id to the repository, publishes the resulting UI event and then emits Unit downstream.
    private class SelectionFlow(
        private val viewModel: CarpoolerRoleViewModel,
        private val carpoolerRole: CarpoolerRole,
        private val source: Flow<String?>,
    ) : Flow<Unit> {
        // Each collection subscribes to the source afresh and sends every id through a new
        // SelectionCollector.
        override suspend fun collect(collector: FlowCollector<Unit>) {
            source.collect(
                SelectionCollector(
                    viewModel = viewModel,
                    carpoolerRole = carpoolerRole,
                    collector = collector,
                ),
            )
        }

        private class SelectionCollector(
            private val viewModel: CarpoolerRoleViewModel,
            private val carpoolerRole: CarpoolerRole,
            private val collector: FlowCollector<Unit>,
        ) : FlowCollector<String?> {
            /**
             * Failure maps to a generic error, Empty to Success, and Found to Selected carrying
             * result.id and the mapped result.value.
             */
            override suspend fun emit(value: String?) {
                val event =
                    when (
                        val result =
                            value?.let { viewModel.carpoolerRoleRepository.selectCarpoolerRole(it, carpoolerRole) }
                    ) {
                        is CarpoolerRoleRepository.SelectionResult.Failure ->
                            CarpoolerRoleUiEvent.ErrorEvent(
                                StringResources.genericError,
                            )
                        is CarpoolerRoleRepository.SelectionResult.Empty ->
                            CarpoolerRoleUiEvent.Success
                        is CarpoolerRoleRepository.SelectionResult.Found ->
                            CarpoolerRoleUiEvent.Selected(
                                carpoolerId = result.id,
                                carpoolerRole = mapCarpoolerRole(result.value),
                            )
                        // The let yields null when the stored id is null, so a missing id ends
                        // here without calling the repository.
                        null ->
                            CarpoolerRoleUiEvent.ErrorEvent(
                                StringResources.genericError,
                            )
                    }
                // The UI event is published before Unit goes downstream; this can suspend until
                // subscribers receive it.
                viewModel.mutableEvents.emit(event)
                collector.emit(Unit)
            }
        }
    }
}
