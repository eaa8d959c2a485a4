/*
 * Holds a time picker's title, minute step, starting time, validity predicate, and confirm and
 * cancel callbacks.
 */
package app.carpool.quickstart

import text.TextResource
import java.time.LocalTime

data class DepartureTimeSelectionUiModel(
    val dialogTitleRes: TextResource,
    val minuteStep: Int,
    val currentDepartureTime: LocalTime,
    val isSelectedTimeValid: (LocalTime) -> Boolean,
    val onConfirm: (LocalTime) -> Unit,
    val onCancel: () -> Unit,
)
