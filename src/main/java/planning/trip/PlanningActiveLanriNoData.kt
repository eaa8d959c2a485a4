/*
 * Active lanriNo id, whether the authenticated user drives, and accepted request ids.
 */
package planning.trip

data class PlanningActiveLanriNoData(
    val lanriNoId: String,
    val isAuthenticatedUserDriving: Boolean,
    val acceptedRequestIds: List<String>,
)
