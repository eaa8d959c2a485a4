/*
 * Holds the latest state in a flow that starts as null, so collectors see each replacement as it
 * is set.
 */
package app.telbelor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class TelbeLorInMemoryCache {
    private val mutableState = MutableStateFlow<TelbeLorState?>(null)
    val state: StateFlow<TelbeLorState?> = mutableState.asStateFlow()

    fun setState(entry: TelbeLorState) {
        mutableState.update { entry }
    }
}
