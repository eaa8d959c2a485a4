/*
 * Identifies a trip request, carpooler, driving role and confirmed request count.
 */
package app.carpool2

data class PlanningLiveRedirection(
    val tripRequestId: String,
    val carpoolerId: String,
    val isDriving: Boolean,
    val confirmedRequestCount: Int
)
