/*
 * Models two dialog kinds as data: Confirmation has cancel and confirm buttons, Alert one close
 * button; both carry texts, dismiss flags and callbacks.
 */
package alertdialog

import text.TextResource

sealed interface AlertDialog2 {

    /**
     * onDismiss defaults to the onCancel lambda, so a caller that omits it gets the cancel handler
     * for dismissal too.
     */
    data class Confirmation(
        val dismissOnBackPress: Boolean = true,
        val dismissOnClickOutside: Boolean = true,
        val titleRes: TextResource?,
        val textRes: TextResource?,
        val cancelButtonLabelRes: TextResource,
        val confirmButtonLabelRes: TextResource,
        val onCancel: () -> Unit,
        val onConfirm: () -> Unit,
        val onDismiss: () -> Unit = onCancel
    ) : AlertDialog2

    data class Alert(
        val dismissOnBackPress: Boolean = true,
        val dismissOnClickOutside: Boolean = true,
        val titleRes: TextResource? = null,
        val textRes: TextResource? = null,
        val closeButtonLabelRes: TextResource,
        val onClose: () -> Unit,
        val onDismiss: () -> Unit
    ) : AlertDialog2
}
