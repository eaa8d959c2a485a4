/*
 * Holds what TimePickerDialog needs: display settings, the starting time, a check that enables
 * confirming, and callbacks. Cancelling defaults to the dismiss callback.
 */
package timepicker

import java.time.LocalTime
import text.TextResource

data class TimePickerUiModel(
    val titleRes: TextResource,
    val initialSelection: LocalTime,
    val minuteStep: Int,
    val is24HourFormat: Boolean,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = false,
    val isSelectedTimeValid: (LocalTime) -> Boolean,
    val onDismissDialog: () -> Unit,
    val onCancel: () -> Unit = onDismissDialog,
    val onConfirm: (LocalTime) -> Unit,
)
