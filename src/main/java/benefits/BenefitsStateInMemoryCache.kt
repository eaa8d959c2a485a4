/*
 * Holds the latest benefits state in a StateFlow that stays null until updateState stores a
 * fetched value.
 */
package benefits

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class BenefitsStateInMemoryCache {

    private val mutableState = MutableStateFlow<BenefitsStateData?>(null)

    val state: StateFlow<BenefitsStateData?> = mutableState

    fun updateState(entry: BenefitsStateData) {
        mutableState.update { entry }
    }
}
