/*
 * An open base for UI statuses, with singleton objects for loading and empty. UiFailure stores one
 * of these as the state it happened in.
 */
package ui.state

public open class UiStatus : UIModel {
    public object LoadingStatus : UiStatus() {
        override fun toString(): String {
            return "UIState.Loading"
        }
    }

    public object EmptyStatus : UiStatus() {
        override fun toString(): String {
            return "UIState.Empty"
        }
    }
}
