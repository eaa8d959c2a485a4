package app.link

import kotlinx.coroutines.flow.Flow

/**
 * Emits either Error or Success with a url; there is no in-progress state.
 */
interface LinkSource {
    val linkState: Flow<LinkState>

    sealed interface LinkState {
        data object Error: LinkState
        data class Success(val url: String): LinkState
    }
}
