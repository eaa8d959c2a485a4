package mvi.state.flow.store.data

import toolkit.mvvm.core.ui.state.UIEvent

/** Events a view model sends its screen about its work. */
sealed class StoreEvent : UIEvent() {
    /** Work has started whose result comes later. */
    object Loading : StoreEvent()
}
