package toolkit.mvvm.android.lifecycle

import androidx.lifecycle.LifecycleOwner
import ui.state.ConsumableEvent
import ui.state.UiStatus
import viewmodel.EventBinder
import viewmodel.StateViewModel

/** Hands [viewModel]'s state to [onState] while [owner] is started, the current one first. */
fun observeState(owner: LifecycleOwner, viewModel: StateViewModel, onState: (UiStatus) -> Unit) =
    EventBinder.bindState(owner, viewModel, onState)

/** Hands [viewModel]'s events to [onEvent] while [owner] is started. */
fun observeEvents(owner: LifecycleOwner, viewModel: StateViewModel, onEvent: (ConsumableEvent<*>) -> Unit) =
    EventBinder.bind(owner, viewModel, onEvent)
