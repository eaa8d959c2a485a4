package toolkit.mvvm.core.ui.state

import ui.state.UiStatus

/** A screen state of a view model (ui.base.BaseViewModel's state); Empty is the state with nothing to show. */
open class OneShotAction : UiStatus() {
    object Empty : OneShotAction()
}
