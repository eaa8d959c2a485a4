/*
 * Shows a modal dialog with a title, optional caller content, an embedded Android time picker view
 * and cancel and confirm buttons. The picker view reports each change through its listener into
 * the selectedTime Compose state held by TimePickerDialog. That state decides, through the model's
 * validity check, whether confirm is enabled, and it is the value handed to onConfirm. Dismiss,
 * cancel and confirm only call back into TimePickerUiModel, so closing the dialog is left to the
 * caller.
 */
package timepicker

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.syleto.android.ui.timepicker.FlexTimePicker
import dialog.DialogCancelButton
import dialog.DialogConfirmButton
import dialog.DialogTitle
import java.time.LocalTime
import app.quickstart.common.ExtraResourceIds
import text.resolveText
import app.theme.defaultColors
import app.theme.defaultMeasures
import app.theme.defaultRadius

/**
 * Horizontal inset shared by the title, picker and buttons so their edges line up.
 */
private val defaultSpacing = defaultMeasures.spacingM

@Composable
private fun Buttons(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DialogCancelButton(
                label = stringResource(
                    ExtraResourceIds.cancelLabel
                ),
                onClick = onCancel
            )
            Spacer(modifier = Modifier.width(defaultMeasures.spacingS))
            DialogConfirmButton(
                label = stringResource(
                    ExtraResourceIds.confirmLabel
                ),
                enabled = enabled,
                onClick = onConfirm
            )
        }
    }
}

@Composable
private fun TimePicker(
    modifier: Modifier = Modifier,
    time: LocalTime,
    minuteStep: Int,
    is24HourFormat: Boolean,
    onTimeChanged: (LocalTime) -> Unit
) {
    // AndroidView calls the factory only once, when it creates the view, and no update block is
    // given, so later changes to time, step, format or callback do not reach an existing picker.
    AndroidView<FlexTimePicker>(
        factory = { context ->
            createTimePicker(is24HourFormat, minuteStep, time, onTimeChanged, context)
        },
        modifier = modifier.fillMaxWidth(),
    )
}

/**
 * A null time leaves the picker's own starting hour and minute in place.
 */
private fun createTimePicker(
    is24HourView: Boolean,
    minuteStep: Int,
    time: LocalTime?,
    onTimeChanged: (LocalTime) -> Unit,
    context: Context
) = FlexTimePicker(context).apply {
    setIs24HourView(is24HourView)
    this.minuteStep = minuteStep
    time?.let {
        hour = it.hour
        minute = it.minute
    }

    // The listener is registered after hour and minute are assigned, so the initial values are set
    // before this callback is attached.
    setOnTimeChangedListener(object : FlexTimePicker.OnTimeChangedListener {
        override fun onTimeChanged(
            view: FlexTimePicker,
            hourOfDay: Int,
            minute: Int
        ) {
            // Seconds are zero, so hour 14 and minute 30 give 14:30. LocalTime.of throws if the
            // hour is outside 0 to 23 or the minute is outside 0 to 59.
            val time = LocalTime.of(hourOfDay, minute)
            onTimeChanged(time)
        }
    })
}

@Composable
fun TimePickerDialog(
    uiModel: TimePickerUiModel,
    content: (@Composable () -> Unit)? = null,
) {
    // Remembered without a key, so a later uiModel with a different initialSelection does not
    // reset it. Until the picker reports a change, confirm uses the initial selection.
    var selectedTime by remember { mutableStateOf(uiModel.initialSelection) }

    // Back press and outside taps reach onDismissDialog only where the model's flags allow them,
    // and by default outside taps are ignored.
    Dialog(
        onDismissRequest = uiModel.onDismissDialog,
        properties = DialogProperties(
            dismissOnBackPress = uiModel.dismissOnBackPress,
            dismissOnClickOutside = uiModel.dismissOnClickOutside
        )
    ) {
        // The disabled container color matches the enabled one, so the card looks the same either
        // way.
        Card(
            modifier = Modifier.padding(defaultMeasures.spacingM),
            shape = RoundedCornerShape(defaultRadius.default),
            colors = CardDefaults.cardColors().copy(
                containerColor = defaultColors.neutralBgElevated,
                disabledContainerColor = defaultColors.neutralBgElevated
            )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DialogTitle(
                    modifier = Modifier
                        .padding(horizontal = defaultSpacing)
                        .padding(top = defaultMeasures.spacingM),
                    title = resolveText(uiModel.titleRes)
                )

                // The small spacer is added only together with caller content, so a dialog without
                // content has no extra gap under the title.
                if (content != null) {
                    Spacer(modifier = Modifier.height(defaultMeasures.spacingS))
                    content()
                }

                // The picker view keeps its own state, so only the initial selection is applied to it.
                TimePicker(
                    modifier = Modifier.padding(horizontal = defaultSpacing),
                    time = uiModel.initialSelection,
                    minuteStep = uiModel.minuteStep,
                    is24HourFormat = uiModel.is24HourFormat,
                    onTimeChanged = { selection: LocalTime -> selectedTime = selection },
                )

                // Enabled is recomputed on every recomposition, so each picker change that updates
                // selectedTime runs isSelectedTimeValid again.
                Buttons(
                    modifier = Modifier
                        .padding(horizontal = defaultSpacing)
                        .padding(bottom = defaultMeasures.spacingM),
                    enabled = uiModel.isSelectedTimeValid(selectedTime),
                    onConfirm = { uiModel.onConfirm(selectedTime) },
                    onCancel = { uiModel.onCancel() }
                )
            }
        }
    }
}
