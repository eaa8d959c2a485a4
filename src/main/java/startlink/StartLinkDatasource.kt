package startlink

import kotlinx.coroutines.flow.Flow

/**
 * Gives the link the app was started from, as results of reading it.
 */
interface StartLinkDatasource {
    fun observeStartLink(): Flow<Result>

    sealed interface Result {
        /**
         * The start link was read; null when the app was started without one.
         */
        data class Success(val startLink: StartLink?) : Result
    }
}
