/*
 * Closed set of schedule states; each carries an optional title and planning entries.
 */
package app.carpool2

sealed interface ScheduleState {
    data class TripEnabled(
        val title: String?,
        val entries: List<PlanningEntry>
    ) : ScheduleState

    /**
     * Unlike TripEnabled, the empty and vacation states also carry inactive-planning content.
     */
    data class EmptySchedule(
        val title: String?,
        val content: InactivePlanningContent,
        val entries: List<PlanningEntry>
    ) : ScheduleState

    data class VacationMode(
        val title: String?,
        val content: InactivePlanningContent,
        val entries: List<PlanningEntry>
    ) : ScheduleState
}
