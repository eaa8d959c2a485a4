/*
 * Streams the state of an entry point as a Flow, built for the given supported redirections.
 */
package app.paymentmethod.authstate

import app.settings.content.IncentiveType
import kotlinx.coroutines.flow.Flow

interface EntryStateSource {

    sealed interface EntryState {

        data object Progress : EntryState

        /**
         * Enabled carries the title to show for the entry.
         */
        data class Enabled(val entryTitle: String) : EntryState

        data object Disabled : EntryState

        data object InvalidAuthToken : EntryState

        data object Error : EntryState
    }

    fun observeEntry(
        supportedRedirections: List<IncentiveType>
    ): Flow<EntryState>
}
