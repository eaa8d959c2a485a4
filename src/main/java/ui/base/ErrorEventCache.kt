/*
 * Process-wide throttle that stops the same kind of error from reaching the UI twice within a
 * short window. All state sits in one companion map from each recorded failure to its recording
 * time, shared by every caller. resolveErrorEvent keeps the entries newer than now minus the
 * interval and empties the map when none are recent. It then passes an error only if no recent
 * entry has the same class, recording it, and returns null for non-errors.
 */
package ui.base

import com.syleto.android.localdatetime.LocalDateTime
import logging.Logger
import ui.state.ConsumableEvent
import ui.state.UiFailure
import java.util.Calendar
import kotlin.math.abs

class ErrorEventCache {

    companion object {
        /**
         * Entries are never removed singly; the map is only emptied as a whole by clearErrors.
         */
        private val errorEvents = mutableMapOf<UiFailure, LocalDateTime>()

        private fun recordError(currentEvent: UiFailure) {
            errorEvents[currentEvent] = LocalDateTime.createNow()
        }

        private fun filterSameType(
            recentEvents: Map<UiFailure, LocalDateTime>,
            currentEvent: UiFailure
        ): Map<UiFailure, LocalDateTime> {
            val sameTypeFailures = mutableMapOf<UiFailure, LocalDateTime>()
            recentEvents.forEach { failure ->
                if (failure.key::class.java == currentEvent::class.java) {
                    sameTypeFailures[failure.key] = failure.value
                }
            }
            return sameTypeFailures
        }

        private fun getRecentErrors(errorsInterval: Int): Map<UiFailure, LocalDateTime> {
            val samplingErrorDate = LocalDateTime.createNow().run {
                val calendar: Calendar = this.toCalendar()
                // abs makes a negative interval act like a positive one. With the default of 1, an
                // error recorded 0.5 s ago is recent and one recorded 2 s ago is not.
                calendar.add(Calendar.SECOND, -abs(errorsInterval))
                LocalDateTime.create(calendar)
            }

            Logger.log("SquirrelV2 - filter date $samplingErrorDate")

            return errorEvents.filter { (_, date) -> date >= samplingErrorDate }
        }

        fun clearErrors() {
            Logger.log("SquirrelV2 - there were no errors in the last second so clearing the cache")
            errorEvents.clear()
        }

        // Returns the event when it is an error of a type not already reported within the last errorsInterval seconds.
        fun resolveErrorEvent(
            viewModel: BaseViewModel, eventReceived: ConsumableEvent<*>, errorsInterval: Int = 1
        ): UiFailure? {
            Logger.log("SquirrelV2 - listening to generic events of ${viewModel::class.simpleName}")
            Logger.log("SquirrelV2 - previous error events $errorEvents")
            val event: UiFailure = eventReceived.content

            val recentErrors = getRecentErrors(errorsInterval)

            Logger.log("SquirrelV2 - recent errors $recentErrors")

            // Dropping stale entries here lets the next error take the first-error branch.
            if (recentErrors.isEmpty() && errorEvents.isNotEmpty()) {
                clearErrors()
            }

            return when {
                event is ErrorEvent || event is UiFailure.ErrorFailure -> when {
                    errorEvents.isEmpty() -> {
                        recordError(event)
                        Logger.log("SquirrelV2 - first error $errorEvents")
                        event
                    }

                    filterSameType(recentErrors, event).isEmpty() -> {
                        Logger.log("SquirrelV2 - updating the error $event")
                        recordError(event)
                        event
                    }

                    else -> {
                        Logger.log("SquirrelV2 - the error was already sent in less than a second $event - $errorEvents")
                        null
                    }
                }

                else -> {
                    Logger.log("SquirrelV2 - the event is not an error: $event")
                    null
                }
            }
        }
    }
}
