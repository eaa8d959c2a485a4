package com.syleto.squirrel.common.dialog

/** The payment prompt a screen answers through its [Listener]. */
abstract class EnterPhoneAction {

    interface Listener {
        fun onPaymentDialogConfirmed(dialog: EnterPhoneAction)
        fun onDialogDismissed(dialog: EnterPhoneAction)
    }
}
