package app.trips.state

import kotlinx.coroutines.flow.Flow
import ui.model.SearchLoadingContent

/**
 * The [SearchSource] provides the driver search loading data.
 */
interface SearchSource {

    /**
     * Represents the result of the driver search.
     */
    sealed interface SearchResult {

        /**
         * A successful result carrying the search loading content.
         */
        data class Success(val searchLoading: SearchLoadingContent) : SearchResult

        /**
         * The search data could not be obtained.
         */
        data object Error : SearchResult

        /**
         * Represents the case where the auth token is invalid.
         */
        data object InvalidAuthToken : SearchResult
    }

    /**
     * Observes the driver search data.
     *
     * @return A [Flow] of [SearchResult] containing search-related information.
     */
    fun observeSearch(): Flow<SearchResult>

}
