@file:OptIn(ExperimentalMaterial3Api::class)

package app.design.inputdate

import app.theme.PixarTheme
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@Composable
private fun confirmButtonImpl(
  state: DatePickerState, onConfirm: (epochMillis: Long) -> Unit
) {
  TextButton(
    onClick = { state.onConfirmClick(onConfirm) }, content = DatePickerDialogSingletons.confirmButtonContent
  )
}

/**
 * When no date is selected, confirming does nothing and onConfirm is not called.
 */
private fun DatePickerState.onConfirmClick(onConfirm: (epochMillis: Long) -> Unit) {
  selectedDateMillis?.let(onConfirm)
}

@Composable
private fun dismissButtonImpl(onDismiss: () -> Unit) {
  TextButton(
    onClick = onDismiss, content = DatePickerDialogSingletons.dismissButtonContent
  )
}

/**
 * Shows a date picker dialog.
 *
 * @param date optional date to be used as initiallySelectedDate
 * @param selectable selectable range of dates
 * @param onDateSelected callback invoked with the confirmed date.
 * @param onDismiss callback invoked when the dialog is dismissed.
 */
@Composable
fun showDatePickerDialog(
  date: LocalDate? = null,
  selectable: ClosedRange<LocalDate> = LocalDate.MIN..LocalDate.MAX,
  onDateSelected: (date: LocalDate) -> Unit,
  onDismiss: () -> Unit
) {
  // The state is remembered, so date and selectable only take effect on first composition. Later
  // changes to them are ignored.
  val state = rememberDatePickerState(
    initialSelectedDateMillis = date?.toEpochMillis(), selectableDates = selectableDates(selectable)
  )
  DatePickerDialogImpl(
    state = state, onConfirm = { onDateSelected(it.toLocalDate()) }, onDismiss = onDismiss
  )
}

@Composable
private fun DatePickerDialogImpl(
  state: DatePickerState, onConfirm: (epochMillis: Long) -> Unit, onDismiss: () -> Unit
) {
  DatePickerDialog(
    onDismissRequest = onDismiss,
    confirmButton = { confirmButtonImpl(state, onConfirm) },
    dismissButton = { dismissButtonImpl(onDismiss) },
    colors = DatePickerDefaults.colors(containerColor = PixarTheme.color.neutralBgDefault)
  ) {
    DatePicker(state = state)
  }
}

// The picker works with UTC midnights, so the conversion uses UTC as well.
private fun Long.toLocalDate(): LocalDate =
  Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

/**
 * This gives UTC midnight to match the picker. For example, 1970-01-02 becomes 86400000. A local
 * zone would shift the day by its offset.
 */
private fun LocalDate.toEpochMillis(): Long =
  atStartOfDay().atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

// Only dates inside the range can be selected.
private fun selectableDates(range: ClosedRange<LocalDate>): SelectableDates =
  object : SelectableDates {
    // Both ends are inclusive. The default MIN..MAX range accepts every date.
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
      val date = utcTimeMillis.toLocalDate()
      return !date.isAfter(range.endInclusive) && !date.isBefore(range.start)
    }
  }
