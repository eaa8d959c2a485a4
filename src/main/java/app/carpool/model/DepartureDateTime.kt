/*
 * Range, step and suggested value for choosing a departure time, plus title, call-to-action text
 * and a redirection target; the step is a kotlin.time Duration.
 */
package app.carpool.model

import java.time.LocalDateTime
import kotlin.time.Duration

data class DepartureDateTime(
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val step: Duration,
    val suggestedDateTime: LocalDateTime,
    val title: String,
    val cta: String,
    val possibleRedirection: Redirection
)
