package unnamed

import com.syleto.android.localdatetime.LocalDateTime

/** The dialog offering to add a means of payment; its host listens. */
class PaymentMethodDialog {
    interface Listener {
        fun onAddPaymentMethodClick(dialog: PaymentMethodDialog)
        fun onDialogDismissed(dialog: PaymentMethodDialog)
    }
}

/** The host of a date and time choice. */
class DateTimeSelectionDialog {
    interface Listener {
        fun onDateTimeSelected(selectedDate: LocalDateTime)
    }
}
