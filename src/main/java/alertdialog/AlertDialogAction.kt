package alertdialog

/**
 * Private to this file, so no other file can build or reference it.
 */
private data class AlertDialogAction(
    val label: String,
    val onClick: () -> Unit
)
