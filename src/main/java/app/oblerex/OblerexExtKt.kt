package app.oblerex

import action.ActionCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.state.UiStatus
import viewmodel.BaseViewModel

/**
 * Each emitted value runs as its own action, in emission order, inside viewModelScope; the
 * returned Job can stop collection early.
 */
inline fun <T> BaseViewModel.flowAction(
    crossinline onFlow: () -> Flow<T>,
    crossinline doAction: suspend (ActionCollector, UiStatus, T) -> Unit
): Job = viewModelScope.launch {
    try {
        onFlow().collect { value ->
            execute { collector, status -> doAction(collector, status, value) }
        }
    } catch (e: Exception) {
        // Rethrow inside an action so the failure goes through the view model's action handling
        execute { _, _ -> throw e }
    }
}
