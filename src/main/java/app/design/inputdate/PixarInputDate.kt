/*
 * Renders a labelled, read-only date input that opens a date picker dialog when the user taps it.
 * The entry point PixarInputDate stacks a label above DateTextField. DateTextField keeps the
 * selected date and the picker's open flag in local state. It shows the date formatted through a
 * pattern taken from a string resource. A picked date updates that state, is forwarded to
 * uiModel.onDateSelected, and closes the dialog.
 */
package app.design.inputdate

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.snackbar.ResourceIds
import app.quickstart.common.ExtraResourceIds
import app.theme.PixarTheme
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * This is composable only because the date pattern is read with stringResource, which needs
 * composition; it uses the device's default locale.
 */
@Composable
private fun format(
    date: LocalDate
): String = date.format(
    DateTimeFormatter.ofPattern(
        stringResource(ExtraResourceIds.inputDateFormat),
        Locale.getDefault()
    )
)

/**
 * A missing bound becomes LocalDate.MIN or LocalDate.MAX, so a null limit leaves that side open;
 * both ends of the range are inclusive.
 */
private fun dateRange(
    uiModel: InputDateUiModel
) = (uiModel.minSelectableDate ?: LocalDate.MIN)..(uiModel.maxSelectableDate
    ?: LocalDate.MAX)

@Composable
private fun DateTextField(uiModel: InputDateUiModel) {

    // remember has no key, so initialPrefilledDate is read only on first composition; a later
    // uiModel with a different prefilled date does not reset the field.
    var selectedDate by remember { mutableStateOf(uiModel.initialPrefilledDate) }
    var isPickerOpen by remember { mutableStateOf(false) }

    // Copying the delegated state into a local val lets it be null-checked once for this
    // composition.
    val date: LocalDate? = selectedDate
    // When no date is set the text is empty, which lets the placeholder show.
    val text = date?.let { format(it) }.orEmpty()

    // The text field's own borders are transparent, so this border is the only outline, and it
    // shows only while the picker is open.
    val textFieldModifier = Modifier.fillMaxWidth().height(PixarTheme.measure.sizeControlsInputL)
    .border(
        width = if (isPickerOpen) PixarTheme.border.activeWidth else 0.dp,
        color = if (isPickerOpen) PixarTheme.color.accentBorderDefault else Color.Transparent,
        shape = RoundedCornerShape(PixarTheme.radius.default)
    )
    .pointerInput(selectedDate) {
        // The field is read-only: a completed press on it opens the picker.
        awaitEachGesture {
            // Listening on the Initial pass sees the press before the read-only field's inner
            // handlers can act on it.
            awaitFirstDown(pass = PointerEventPass.Initial)
            // A null result means the gesture was cancelled, for example dragged away, so the
            // picker stays closed.
            if (waitForUpOrCancellation(pass = PointerEventPass.Initial) != null) {
                isPickerOpen = true
            }
        }
    }

    OutlinedTextField(
        value = text,
        onValueChange = {},
        modifier = textFieldModifier,
        readOnly = true,
        textStyle = PixarTheme.typography.bodyMeta,
        placeholder = { PlaceHolder() },
        trailingIcon = { TrailingIcon() },
        shape = RoundedCornerShape(PixarTheme.radius.default),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = PixarTheme.color.neutralBgDefault,
            unfocusedContainerColor = PixarTheme.color.neutralBgDefault,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent
        )
    )

    if(isPickerOpen) {

        // With nothing selected yet, the dialog starts at datePickerDefaultDate.
        showDatePickerDialog(
            date = selectedDate ?: uiModel.datePickerDefaultDate,
            selectable = dateRange(uiModel),
            onDateSelected = { date ->
                selectedDate = date
                uiModel.onDateSelected(date)
                isPickerOpen = false
            },
            onDismiss = { isPickerOpen = false }
        )
    }
}

@Composable
private fun Label(text: String) {
    Text(text = text,
        color = PixarTheme.color.neutralTxtModerate,
        style = PixarTheme.typography.bodyLabel
    )
}

@Composable
fun PixarInputDate(
    uiModel: InputDateUiModel
) {
    Column(modifier = (Modifier.padding(
        PixarTheme.measure.spacingM,
        PixarTheme.measure.spacingM, PixarTheme.measure.spacingM, PixarTheme.measure.spacingM))) {
        Label(uiModel.label)
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXS))
        DateTextField(uiModel = uiModel)
    }
}

@Composable
internal fun PlaceHolder() = Text(
    text = stringResource(ExtraResourceIds.inputDatePlaceholder),
    color = PixarTheme.color.neutralTxtWeak,
    style = PixarTheme.typography.bodyMeta
)

/**
 * A null content description makes accessibility services skip the icon.
 */
@Composable
internal fun TrailingIcon() = Icon(painterResource(ResourceIds.inputDateIcon), null,
)
