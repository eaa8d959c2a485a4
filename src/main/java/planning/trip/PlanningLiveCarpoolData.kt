/*
 * Live carpool state in which each accepted request pairs a trip request id with a carpooler id.
 */
package planning.trip

data class PlanningLiveCarpoolData(
    val lanriNoId: String,
    val acceptedRequests: List<AcceptedRequest>,
    val isAuthenticatedUserDriving: Boolean,
) {

    data class AcceptedRequest(
        val tripRequestId: String,
        val carpoolerId: String,
    )

}
