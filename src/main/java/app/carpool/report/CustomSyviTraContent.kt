/*
 * Immutable bundle of five display strings plus the earliest and latest dates a picker allows.
 */
package app.carpool.report

import java.time.LocalDate

data class CustomSyviTraContent(
    val title: String,
    val availabilityInfo: String,
    val startDateLabel: String,
    val endDateLabel: String,
    val buttonLabel: String,
    val datePickerMinDate: LocalDate,
    val datePickerMaxDate: LocalDate
)
