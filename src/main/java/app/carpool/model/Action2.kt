/*
 * Closed set of two singleton actions; each toString returns the object's own name.
 */
package app.carpool.model

sealed interface Action2 {
    data object CreateQuickstart : Action2 {
        override fun toString(): String = "CreateQuickstart"
    }

    data object ConfirmAvailabilities : Action2 {
        override fun toString(): String = "ConfirmAvailabilities"
    }
}
