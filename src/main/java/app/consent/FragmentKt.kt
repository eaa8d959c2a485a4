/*
 * Collects a state flow in the fragment's lifecycle scope and passes each value to a callback; the
 * returned job can cancel collection.
 */
package app.consent

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal fun <T> Fragment.registerStateFlow(
    stateFlow: StateFlow<T>,
    collector: (T) -> Unit,
): Job {
    return this.lifecycleScope.launch {
        stateFlow.collect(StateFlowCollector(collector))
    }
}
