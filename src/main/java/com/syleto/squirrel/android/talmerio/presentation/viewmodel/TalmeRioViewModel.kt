/*
 * Turns the scheme content interactor's result stream into a nullable UI state flow, and relays
 * config loading results as one-off events. Content results become a Content state; loading, error
 * and empty results map to matching states, and any exception becomes Unavailable. A learn-more
 * click is tracked, then it starts its own config collection into the shared event flow.
 */
package com.syleto.squirrel.android.talmerio.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.ConfigRepository
import content.SuperDriverSchemeContent
import androidx.core.os.toStateFlow
import interactor.GetSuperDriverSchemeContentInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import tracking.SuperDriverSchemeTracker
import uistate.SuperDriverSchemeEvent
import uistate.SuperDriverSchemeUiState

class TalmeRioViewModel(
    getTalmeRioContentInteractor: GetSuperDriverSchemeContentInteractor,
    private val configRepository: ConfigRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val talmeRioTracker: SuperDriverSchemeTracker
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects eventFlow is dropped, and
     * emit suspends until current collectors take it.
     */
    private val _events = MutableSharedFlow<SuperDriverSchemeEvent>()
    val eventFlow = _events.asSharedFlow()
    /**
     * If invoking the interactor throws before a flow exists, a one-value Error flow stands in,
     * which the map below turns into Unavailable.
     */
    val schemeContentUiState = runCatching {
        getTalmeRioContentInteractor()
    }
        .getOrDefault(flowOf(GetSuperDriverSchemeContentInteractor.Result.Error))
        .map {
            when (it) {
                is GetSuperDriverSchemeContentInteractor.Result.Success -> it
                    .content
                    .toDisplayModel()
                GetSuperDriverSchemeContentInteractor.Result.Loading -> SuperDriverSchemeUiState.Loading
                GetSuperDriverSchemeContentInteractor.Result.Error -> SuperDriverSchemeUiState
                    .Unavailable
                GetSuperDriverSchemeContentInteractor.Result.Empty -> SuperDriverSchemeUiState.Empty
            }
        }.onStart {
            // Emitted before the first upstream value, so the state goes from null to Loading.
            emit(SuperDriverSchemeUiState.Loading)
        }
        .catch {
            // Catches exceptions from the interactor flow and from the mapping above; after
            // Unavailable is emitted the flow completes, so no later results arrive.
            emit(SuperDriverSchemeUiState.Unavailable)
        }
        .flowOn(defaultDispatcher)
        .toStateFlow(viewModelScope, null)

    private fun SuperDriverSchemeContent.toDisplayModel() = SuperDriverSchemeUiState.Content(
        header = this.header,
        steps = this.steps,
        description = this.description
    )

    fun onLearnMoreClickEvent() {
        // Tracking runs whatever the config outcome.
        talmeRioTracker.trackLearnMoreClick()
        // Any failure while loading the config is reported to the view as an error event
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch { _events.emit(SuperDriverSchemeEvent.Error) }
        }
        // Each click starts a separate collection, so repeated clicks can collect the config
        // stream at the same time and interleave their events.
        viewModelScope.launch(
            exceptionHandler,
        ) {
            configRepository()
                .map {
                    // A Failure's value reaches the view only as its toString text.
                    when (it) {
                        is ConfigRepository.Event.Loading -> SuperDriverSchemeEvent.Loading
                        is ConfigRepository.Event.Failure -> SuperDriverSchemeEvent.Message(it.value.toString())
                        is ConfigRepository.Event.Error -> SuperDriverSchemeEvent.Error
                    }
                }
                .collect(_events)
        }
    }
}
