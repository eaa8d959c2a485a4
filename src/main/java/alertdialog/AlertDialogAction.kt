package alertdialog

/**
 * A button of an alert dialog: its label and what a tap does (built by PixarAlertDialog).
 */
internal data class AlertDialogAction(
    val label: String,
    val onClick: () -> Unit
)
