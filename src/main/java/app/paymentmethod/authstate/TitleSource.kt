/*
 * Streams the entry title as a Flow, with errors and invalid auth tokens as separate states.
 */
package app.paymentmethod.authstate

import kotlinx.coroutines.flow.Flow

interface TitleSource {

    sealed interface TitleState {
        /**
         * The subtitle is optional.
         */
        data class Success(val entryTitle: String, val entrySubtitle: String?) : TitleState
        data object Error : TitleState
        data object InvalidAuthToken : TitleState
    }

    fun observeTitle(): Flow<TitleState>
}
