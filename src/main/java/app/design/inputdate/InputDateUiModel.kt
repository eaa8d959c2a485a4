package app.design.inputdate

import java.time.LocalDate

/**
 * UI model of a date input.
 *
 * @property label label of the input.
 * @property minSelectableDate earliest date that can be selected, if any.
 * @property maxSelectableDate latest date that can be selected, if any.
 * @property initialPrefilledDate date prefilled in the input, if any.
 * @property datePickerDefaultDate date shown by default in the date picker, if any.
 * @property onDateSelected callback invoked with the selected date.
 */
data class InputDateUiModel(
  val label: String,
  val minSelectableDate: LocalDate? = null,
  val maxSelectableDate: LocalDate? = null,
  val initialPrefilledDate: LocalDate? = null,
  val datePickerDefaultDate: LocalDate? = null,
  val onDateSelected: (LocalDate) -> Unit
)
