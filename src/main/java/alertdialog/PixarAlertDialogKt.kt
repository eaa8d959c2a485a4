/*
 * Shows a themed Material 3 alert dialog built from an AlertDialog2 model. PixarAlertDialog picks
 * a wrapper by model type. Each wrapper resolves the text resources to strings and turns the
 * model's callbacks into AlertDialogAction values. InternalAlertDialog then wraps each present
 * piece in a composable slot and passes it to AlertDialog, along with theme colors, a rounded
 * shape and the dismiss settings.
 */
package alertdialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import app.theme.PixarTheme
import dialog.DialogCancelButton
import dialog.DialogConfirmButton
import dialog.DialogText
import dialog.DialogTitle
import text.resolveText as resolve

@Composable
public fun PixarAlertDialog(uiModel: AlertDialog2) {
  // Alert renders a single close button, and Confirmation renders both cancel and confirm buttons.
  when (uiModel) {
    is AlertDialog2.Alert -> SimpleAlertDialog(uiModel)
    is AlertDialog2.Confirmation -> ConfirmationAlertDialog(uiModel)
  }
}

@Composable
private fun ConfirmationAlertDialog(confirmation: AlertDialog2.Confirmation) {
  // Destructuring reads component1 and component2, so the model's first two constructor properties
  // must stay the back-press and outside-click flags, in that order.
  val (dismissOnBackPress, dismissOnClickOutside) = confirmation
  // A null resource leaves title null, so AlertDialog gets no title slot and draws no title area.
  val title = confirmation.titleRes?.let { resolve(it) }
  val text = confirmation.textRes?.let { resolve(it) }

  InternalAlertDialog(
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    title = title,
    text = text,
    onDismiss = confirmation.onDismiss,
    cancelButton = AlertDialogAction(
      label = resolve(confirmation.cancelButtonLabelRes),
      onClick = confirmation.onCancel
    ),
    confirmButton = AlertDialogAction(
      label = resolve(confirmation.confirmButtonLabelRes),
      onClick = confirmation.onConfirm
    )
  )
}

@Composable
private fun SimpleAlertDialog(alert: AlertDialog2.Alert) {
  val (dismissOnBackPress, dismissOnClickOutside) = alert
  val title = alert.titleRes?.let { resolve(it) }
  val text = alert.textRes?.let { resolve(it) }

  InternalAlertDialog(
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    title = title,
    text = text,
    onDismiss = alert.onDismiss,
    cancelButton = null,
    confirmButton = AlertDialogAction(
      label = resolve(alert.closeButtonLabelRes),
      onClick = alert.onClose
    ),
  )
}

@Composable
private fun InternalAlertDialog(
  dismissOnBackPress: Boolean,
  dismissOnClickOutside: Boolean,
  title: String?,
  text: String?,
  onDismiss: () -> Unit,
  cancelButton: AlertDialogAction?,
  confirmButton: AlertDialogAction
) {
  val titleComposable = title?.toComposable {
    DialogTitle(title = title)
  }
  val textComposable = text?.toComposable {
    DialogText(text = text)
  }
  // For a null cancelButton this stays null, and AlertDialog then draws no dismiss button.
  val cancelButtonComposable: (@Composable () -> Unit)? = cancelButton?.toComposable {
    DialogCancelButton(
      label = cancelButton.label,
      onClick = cancelButton.onClick
    )
  }
  // onDismissRequest runs on back press or an outside tap only when the matching DialogProperties
  // flag is true.
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      DialogConfirmButton(
        label = confirmButton.label,
        onClick = confirmButton.onClick
      )
    },
    dismissButton = cancelButtonComposable,
    title = titleComposable,
    text = textComposable,
    containerColor = PixarTheme.color.neutralBgElevated,
    titleContentColor = PixarTheme.color.neutralTxtDefault,
    properties = DialogProperties(
      dismissOnBackPress = dismissOnBackPress,
      dismissOnClickOutside = dismissOnClickOutside
    ),
    shape = RoundedCornerShape(
      PixarTheme.radius.moderate,
      PixarTheme.radius.moderate,
      PixarTheme.radius.moderate,
      PixarTheme.radius.moderate
    ),
    tonalElevation = AlertDialogDefaults.TonalElevation
  )
}

// Wraps this value into a composable slot that renders it with [builder].
private fun <T> T.toComposable(builder: @Composable (T) -> Unit): @Composable () -> Unit {
  // The slot captures the receiver, so each recomposition of the slot calls builder with that same
  // value.
  return { builder(this@toComposable) }
}
