package app.trips.state

import kotlinx.coroutines.flow.Flow
import ui.model.TelbeLorSearchBannerContent

/**
 * The [ProgressSource] provides the super driver search progress data.
 */
interface ProgressSource {

    /**
     * Represents the different states of super driver search progress.
     **/
    sealed interface ProgressState {

        /**
         * A successful result carrying the super driver search banner content.
         */
        data class Success(
            val content: TelbeLorSearchBannerContent,
        ) : ProgressState

        /**
         * The data is still being obtained.
         */
        data object Progress : ProgressState

        /**
         * Represents the case where the auth token is invalid.
         */
        data object InvalidAuthToken : ProgressState

        /**
         * Represents an error that has occurred.
         */
        data object Error : ProgressState
    }

    /**
     * Observes the super driver search progress.
     *
     * @return A [Flow] of [ProgressState] containing super driver search-related information.
     */
    fun observeProgress(): Flow<ProgressState>

}
