/*
 * Exposes a flow of link states, each either an error or a success URL.
 */
package app.link

import kotlinx.coroutines.flow.Flow

interface LinkSource {
    fun observeLinkState(): Flow<LinkState>

    sealed interface LinkState {
        data object ErrorState: LinkState
        data class SuccessState(val url: String): LinkState
    }
}
