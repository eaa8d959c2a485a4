/*
 * Declares a flow of redirection states, computed for a given list of redirection screens.
 */
package app.benefits2

import app.benefits.BenefitsStateData
import app.benefits.RedirectionScreen
import kotlinx.coroutines.flow.Flow

internal interface RedirectionStateProvider {
  fun observeState(benefitsRedirectionScreens: List<RedirectionScreen>): Flow<RedirectionState>

  sealed interface RedirectionState {
    // Only this state carries data; the other four states are singleton objects.
    data class Enabled(val benefitsState: BenefitsStateData) : RedirectionState
    data object Disabled : RedirectionState
    data object Progress : RedirectionState
    data object InvalidAuthToken : RedirectionState
    data object Error : RedirectionState
  }
}
