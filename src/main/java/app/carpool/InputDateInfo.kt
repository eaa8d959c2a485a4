/*
 * Describes a labeled date input with picker bounds, a default date, and a callback taking a
 * LocalDate.
 */
package app.carpool

import java.time.LocalDate

data class InputDateInfo(
    val label: String,
    val datePickerMinDate: LocalDate,
    val datePickerMaxDate: LocalDate,
    val datePickerDefaultDate: LocalDate,
    val onDateSelected: (LocalDate) -> Unit,
)
