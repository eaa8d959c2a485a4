/*
 * Receives search results navigation info from the collected flow and sends each item through
 * SearchResultsObserver's companion to the fragment, which navigates to the search results.
 */
package planning.ui

import app.carpool.quickstart.SearchResultsNavigationInfoUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsCollector(
    private val fragment: PlanningFragment
) : FlowCollector<SearchResultsNavigationInfoUiModel> {

    override suspend fun emit(value: SearchResultsNavigationInfoUiModel) {
        collectSearchResults(value)
    }

    /**
     * Runs on the collecting coroutine, so the next item waits until the fragment call returns.
     */
    private suspend fun collectSearchResults(navigationInfo: SearchResultsNavigationInfoUiModel) {
        SearchResultsObserver.forwardSearchResults(fragment, navigationInfo)
    }

}
