/*
 * Builds the statistics screen state by merging UI states mapped from GetStatsUseCase results with
 * locally set states into one StateFlow. Each fetched result goes through MappedStatsFlow, which
 * maps it with SearchResultStateMapper and hands onTabClick over as the tab callback. A fetch
 * error is logged and replaced by an error state. Whatever state flows out is written back into
 * mutableState, so resetState can derive a copy from the latest value.
 */
package statistics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.statistics.StatisticsTracker
import app.carsearch.state.SearchResultStateMapper
import app.quickstart.common.ExtraResourceIds
import app.statistics.GetStatsUseCase
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger
import statistics.model.StatisticsMode
import statistics2.StatisticsUiState
import stats.ReportingPeriodType
import text.TextResource

class StatisticsViewModel(
    getStatsUseCase: GetStatsUseCase,
    mapper: SearchResultStateMapper,
    private val tracker: StatisticsTracker
) : ViewModel() {

    private val mutableState = MutableStateFlow(DEFAULT_STATE)

    private val mappedStats: Flow<StatisticsUiState> =
        MappedStatsFlow(getStatsUseCase.getStats(), mapper, viewModel = this)
            .catch { cause ->
                Logger.error(cause, "📊 Error while fetching the authenticated user's statistics")
                // catch cannot resume the upstream, so after this error state no further fetched
                // results arrive.
                this.emit(StatisticsUiState(DEFAULT_ERROR, mode = StatisticsMode.DEFAULT))
            }.stateInDefault(viewModelScope, DEFAULT_STATE)

    // Every emitted state, fetched or set locally, is written back into mutableState.
    val state: StateFlow<StatisticsUiState> =
        merge(mappedStats, mutableState)
            .onEach { newState ->
                mutableState.update {
                    // A StateFlow does not re-emit a value equal to its current one, so echoing a
                    // mutableState emission back into it does not loop.
                    newState
                }
            }
            .stateInDefault(viewModelScope, DEFAULT_STATE)

    /**
     * Clears content on the current merged state; the copy reaches state through the mutableState
     * branch of the merge.
     */
    fun resetState() = mutableState.update { state.value.copy(content = null) }

    /**
     * A null tab is ignored; any other tab click is reported to the tracker.
     */
    fun onTabClick(tab: ReportingPeriodType?) {
        tab?.let { tracker.trackTabClick(it) }
    }
    fun clearTracker() {
        // Only reports a page view; no view-model state changes.
        tracker.trackPageView()
    }

    // Maps each stats result to a UI state whose tab clicks call back into the view model.
    private class MappedStatsFlow(
        private val flow: Flow<GetStatsUseCase.StatsResult>,
        private val mapper: SearchResultStateMapper,
        private val viewModel: StatisticsViewModel
    ) : Flow<StatisticsUiState> {
        override suspend fun collect(collector: FlowCollector<StatisticsUiState>) =
            flow.collect(MappingCollector(collector, mapper, viewModel))

        private class MappingCollector(
            private val collector: FlowCollector<StatisticsUiState>,
            private val mapper: SearchResultStateMapper,
            private val viewModel: StatisticsViewModel
        ) : FlowCollector<GetStatsUseCase.StatsResult> {

            // Emits one mapped state per upstream StatsResult, in order.
            override suspend fun emit(value: GetStatsUseCase.StatsResult) =
                collector.emit(mapper.map(value, viewModel::onTabClick))
        }
    }

    companion object {
        /**
         * Serves as the seed of mutableState and as the initial value of both stateInDefault
         * calls.
         */
        private val DEFAULT_STATE = StatisticsUiState(mode = StatisticsMode.DEFAULT)
        private val DEFAULT_ERROR = TextResource(ExtraResourceIds.errorMessage)
    }
}
