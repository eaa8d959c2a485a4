/*
 * Keeps screen state in a StateFlow and failures in a SharedFlow of one-time events; both are fed
 * only through the collector, whose publish routes each model by its kind. Subclasses run work
 * with action, and an exception thrown there reaches handleError with the state from when the
 * action began.
 */
package viewmodel

import actions.ActionCollector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.state.ConsumableEvent
import ui.state.UIModel
import ui.state.UiFailure
import ui.state.UiStatus

/**
 * View model holding one UiStatus as state and handing UiFailures to the screen as one-time
 * events. Actions run in the view model scope; an exception they throw goes to handleError.
 */
abstract class StateViewModel(defaultState: UiStatus) : ViewModel() {

    private val mutableState = MutableStateFlow(defaultState)
    val state: StateFlow<UiStatus> = mutableState.asStateFlow()

    /**
     * The extra buffer lets emit return without waiting while up to 16 events are still
     * undelivered to a subscriber.
     */
    private val mutableEvents = MutableSharedFlow<ConsumableEvent<UiFailure>>(extraBufferCapacity = 16)
    val events: SharedFlow<ConsumableEvent<UiFailure>> = mutableEvents.asSharedFlow()

    private val collector = ActionCollector { model -> publish(model) }

    fun currentState(): UiStatus = mutableState.value

    protected fun action(block: suspend (ActionCollector, UiStatus) -> Unit): Job =
        viewModelScope.launch {
            // Read before the block runs, so handleError sees this state even if the block has
            // changed it since.
            val stateAtStart = mutableState.value
            try {
                block(collector, stateAtStart)
            } catch (cancellation: CancellationException) {
                // Rethrown so cancelling the job is not turned into a failure event.
                throw cancellation
            } catch (error: Exception) {
                handleError(error, stateAtStart, collector)
            }
        }

    open suspend fun handleError(error: Exception, currentState: UiStatus, flow: ActionCollector) {
        flow.emit(UiFailure.ErrorFailure(error = error, state = currentState))
    }

    private suspend fun publish(model: UIModel) {
        when (model) {
            is UiStatus -> mutableState.value = model
            is UiFailure -> mutableEvents.emit(ConsumableEvent(model))
        }
    }
}
