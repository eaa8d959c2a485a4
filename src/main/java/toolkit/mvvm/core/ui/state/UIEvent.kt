package toolkit.mvvm.core.ui.state

import ui.state.UiFailure

/** A one-time event a view model sends its screen (ui.base.BaseViewModel's events). */
open class UIEvent : UiFailure()
