/*
 * Turns company fetch results into navigation and UI events and publishes them on one shared
 * stream, along with events raised by user actions. In init, the interactor's flow is wrapped so
 * that each FetchResult goes through mapFetchResult and is then emitted into events. A failure
 * anywhere in that chain is logged and becomes a single error event. The navigation methods each
 * emit their event from a viewModelScope coroutine.
 */
package com.syleto.squirrel.userprofile.viewmodel.company

import interactor.FetchCompanyInteractor
import interactor.FetchCompanyInteractor.FetchResult
import navigation.CompanyEvent
import navigation.NextStepUiModel
import uimodel.CompanyUiModel
import entity.CompanyResponse
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import resources.StringResources

class CompanyNavigationViewModel(
    fetchCompanyInteractor: FetchCompanyInteractor
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until current subscribers take the value, and
     * anything emitted while nobody collects is lost, so the screen must subscribe before the
     * fetch produces results.
     */
    private val events: MutableSharedFlow<CompanyEvent> = MutableSharedFlow()

    init {
        // Collection starts as soon as the ViewModel is built and runs in viewModelScope, so it
        // stops when the ViewModel is cleared.
        CompanyStateFlow(
            fetchCompanyInteractor.fetch(),
            this
        )
            .onEach(events::emit)
            .catch { throwable ->
                Logger.e(
                    throwable = throwable,
                    message = "👤 Error when fetching company"
                )

                // catch receives exceptions from the fetch flow and from the mapping and emitting
                // upstream of it; once it runs, the flow has ended and no further fetch events
                // arrive.
                events.emit(
                    CompanyEvent.Error(StringResources.general_error_short)
                )
            }
            .launchIn(viewModelScope)
    }

    fun getEventStream(): SharedFlow<CompanyEvent> = events

    fun navigateBack() {
        viewModelScope.launch {
            events.emit(CompanyEvent.NavigateBack)
        }
    }

    fun finishSuccessfully() {
        viewModelScope.launch {
            events.emit(CompanyEvent.Finish(Activity.RESULT_OK))
        }
    }

    fun navigateToCompanySelection() {
        viewModelScope.launch {
            events.emit(CompanyEvent.NavigateToCompanySelection)
        }
    }

    fun navigateToNextStep(nextStepUiModel: NextStepUiModel) {
        // Both cases end with a Finish event; Continue carries result code 3 instead of RESULT_OK.
        val event = when (nextStepUiModel) {
            is NextStepUiModel.Finish -> CompanyEvent.Finish(Activity.RESULT_OK)
            is NextStepUiModel.Continue -> CompanyEvent.Finish(3)
        }
        viewModelScope.launch {
            events.emit(event)
        }
    }

    // Maps every fetch result of the wrapped flow to a navigation event.
    private class CompanyStateFlow(
        private val flow: Flow<FetchResult>,
        private val model: CompanyNavigationViewModel
    ) : Flow<CompanyEvent> {

        override suspend fun collect(collector: FlowCollector<CompanyEvent>) {
            // Each collection of this flow collects the wrapped flow once more, passing every
            // result through the adapter below.
            flow.collect(CompanyStateCollector(collector, model))
        }

        private class CompanyStateCollector(
            private val collector: FlowCollector<CompanyEvent>,
            private val model: CompanyNavigationViewModel
        ) : FlowCollector<FetchResult> {

            override suspend fun emit(value: FetchResult) {
                collector.emit(model.mapFetchResult(value))
            }
        }
    }

    /**
     * Success is the only case carrying data; NeedsSelection yields the same event as
     * navigateToCompanySelection.
     */
    private fun mapFetchResult(value: FetchResult): CompanyEvent {
        return when (value) {
            is FetchResult.Loading -> CompanyEvent.Loading
            is FetchResult.Empty -> CompanyEvent.Empty
            is FetchResult.Failure -> CompanyEvent.Error(StringResources.general_error_short)
            is FetchResult.NeedsSelection -> CompanyEvent.NavigateToCompanySelection
            is FetchResult.Success -> CompanyEvent.Company(mapCompany(value.company))
        }
    }

    private fun mapCompany(company: CompanyResponse): CompanyUiModel {
        return CompanyUiModel(
            id = company.id(),
            name = company.name()
        )
    }
}
