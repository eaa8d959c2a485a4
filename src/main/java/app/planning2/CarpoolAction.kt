/*
 * Closed set of carpool actions, so a `when` on CarpoolAction must handle both data classes and
 * Unsupported.
 */
package app.planning2

sealed interface CarpoolAction {

    data class DeclarePickup(
        val tripRequestId: String,
        val ctaTitle: String,
        val title: String,
        private val description: String,
    ) : CarpoolAction

    data class FinishCarpool(
        private val ctaTitle: String
    ) : CarpoolAction

    data object Unsupported : CarpoolAction
}
