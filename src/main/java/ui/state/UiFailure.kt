/*
 * Failures a UI can report. A wrong-state failure carries the current UiStatus. An error failure
 * has an optional message, UIError and status, and can be built from a UIError or from a
 * Throwable.
 */
package ui.state

public open class UiFailure : UIModel {
    public data class WrongStateFailure(val currentState: UiStatus) : UiFailure() {
        override fun toString(): String {
            return "BadOrWrongState(currentState=$currentState)"
        }
    }

    public data class ErrorFailure(
        val message: String? = null,
        val error: UIError? = null,
        val state: UiStatus? = null,
    ) : UiFailure() {
        /**
         * The cast of null to UIError? makes this call pick the primary constructor rather than
         * the Throwable one.
         */
        public constructor(message: String?) : this(
            message = message,
            error = null as UIError?,
        )

        /**
         * The Throwable is converted with toUIError. A null error stays null, and state is passed
         * through unchanged.
         */
        public constructor(
            message: String? = null,
            error: Throwable? = null,
            state: UiStatus? = null,
        ) : this(
            message = message,
            error = error?.toUIError(),
            state = state,
        )

        override fun toString(): String {
            return "Error(message=$message, error=$error, state=$state)"
        }
    }
}
