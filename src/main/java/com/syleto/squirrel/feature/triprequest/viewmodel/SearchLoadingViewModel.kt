/*
 * Turns the sponsor content stream from GetSearchLoadingContentUseCase into SponsorLoadingUiState
 * values for the loading screen. SponsorLoadingFlow wraps the upstream flow. When it is collected,
 * it hands each item to SponsorLoadingCollector, which maps the item through the view model's
 * mapToUiState and forwards the result. Any exception thrown upstream is replaced by a single
 * Hidden state, and the chain is exposed as a StateFlow tied to viewModelScope through
 * getSponsorLoadingState.
 */
package com.syleto.squirrel.feature.triprequest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.feature.triprequest.model.SponsorLoadingUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import searchloading.GetSearchLoadingContentUseCase
import androidx.core.os.toStateFlow

class SearchLoadingViewModel(
    getSearchLoadingContentUseCase: GetSearchLoadingContentUseCase,
) : ViewModel() {

    private val sponsorLoadingState: StateFlow<SponsorLoadingUiState> =
        SponsorLoadingFlow(
            upstream = getSearchLoadingContentUseCase(),
            model = this,
        )
            .catch { emit(SponsorLoadingUiState.Hidden) }
            .toStateFlow(viewModelScope, null)

    /**
     * This is private but still reachable from the nested classes, because they are declared
     * inside this class and receive the instance as model.
     */
    private fun mapToUiState(content: GetSearchLoadingContentUseCase.Content): SponsorLoadingUiState =
        when (content) {
            is GetSearchLoadingContentUseCase.Content.InvalidAuthToken -> SponsorLoadingUiState.InvalidAuthToken
            is GetSearchLoadingContentUseCase.Content.Empty -> SponsorLoadingUiState.Hidden
            is GetSearchLoadingContentUseCase.Content.Available -> SponsorLoadingUiState.Displayed(
                sponsorLinkList = content.sponsorLinkList,
                titleImpressionTrackingUrlList = content.titleImpressionTrackingUrlList,
            )
        }

    fun getSponsorLoadingState(): StateFlow<SponsorLoadingUiState> = sponsorLoadingState

    private class SponsorLoadingFlow(
        private val upstream: Flow<GetSearchLoadingContentUseCase.Content>,
        private val model: SearchLoadingViewModel,
    ) : Flow<SponsorLoadingUiState> {
        /**
         * Nothing runs until a collector subscribes, and each collection starts a fresh collection
         * of the upstream flow.
         */
        override suspend fun collect(collector: FlowCollector<SponsorLoadingUiState>) {
            upstream.collect(SponsorLoadingCollector(collector, model))
        }
    }

    private class SponsorLoadingCollector<T>(
        private val collector: FlowCollector<SponsorLoadingUiState>,
        private val model: SearchLoadingViewModel,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val state = model.mapToUiState(value as GetSearchLoadingContentUseCase.Content)
            collector.emit(state)
        }
    }
}
