/*
 * Emits badge states: Success with a possibly null Int label, a general Error, or an invalid auth
 * token.
 */
package deeplink

import kotlinx.coroutines.flow.Flow

/**
 * Source of the settings tab badge label.
 */
interface BadgeLabelSource {
    fun observeBadgeLabel(): Flow<BadgeLabelState>

    sealed interface BadgeLabelState {
        data class Success(val badgeLabel: Int?) : BadgeLabelState
        data object Error : BadgeLabelState
        data object InvalidAuthToken : BadgeLabelState
    }
}
