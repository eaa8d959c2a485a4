package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ui.state.ConsumableEvent
import ui.state.UiStatus

/**
 * Hands a view model's events to a screen while it is started. A fragment binds on its view's
 * lifecycle.
 */
object EventBinder {

    fun bind(owner: LifecycleOwner, viewModel: StateViewModel, onEvent: (ConsumableEvent<*>) -> Unit) {
        val lifecycleOwner = if (owner is Fragment) owner.viewLifecycleOwner else owner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> onEvent(event) }
            }
        }
    }

    fun bindEvents(owner: LifecycleOwner, viewModel: StateViewModel, onEvent: (ConsumableEvent<*>) -> Unit) =
        bind(owner, viewModel, onEvent)

    /** Hands the view model's state to the screen while it is started, the current one first. */
    fun bindState(owner: LifecycleOwner, viewModel: StateViewModel, onState: (UiStatus) -> Unit) {
        val lifecycleOwner = if (owner is Fragment) owner.viewLifecycleOwner else owner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> onState(state) }
            }
        }
    }
}
