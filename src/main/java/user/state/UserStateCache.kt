/*
 * Keeps the latest UserState in memory as a flow that starts at null, exposes it read-only, and
 * replaces it whole on each setState.
 */
package user.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class UserStateCache {

    private val stateFlow: MutableStateFlow<UserState?> = MutableStateFlow(value = null)

    val state: StateFlow<UserState?>
        get() = stateFlow.asStateFlow()
    
    fun setState(state: UserState) {
        stateFlow.value = state
    }
}
