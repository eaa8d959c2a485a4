/*
 * Subscribes to the carpoolers view model's search results flow and turns each emitted navigation
 * info into a fragment navigation call through SearchResultsCollector and this companion.
 */
package planning.ui

import app.carpool.quickstart.SearchResultsNavigationInfoUiModel

internal class SearchResultsObserver(
    private val fragment: PlanningFragment
) {

    suspend fun observe() {
        // Nothing is filtered here, so two equal navigation infos emitted in a row navigate twice.
        fragment.carpoolersViewModel.searchResults()
            .collect(
                SearchResultsCollector(
                    fragment
                )
            )
    }

    companion object {
        suspend fun forwardSearchResults(
            fragment: PlanningFragment,
            navigationInfo: SearchResultsNavigationInfoUiModel
        ) {
            showSearchResults(fragment, navigationInfo)
        }

        /**
         * Names the step as showing results, but it only calls the fragment's navigation handler.
         */
        private suspend fun showSearchResults(
            fragment: PlanningFragment,
            navigationInfo: SearchResultsNavigationInfoUiModel
        ) {
            fragment.onNavigateToSearchResults(navigationInfo)
        }
    }
}
