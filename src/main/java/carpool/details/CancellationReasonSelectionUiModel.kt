/*
 * Holds data plus dismiss and success callbacks for choosing a cancellation reason.
 */
package carpool.details

data class CancellationReasonSelectionUiModel(
    val lanriNoId: String,
    val isAuthenticatedUserDriving: Boolean,
    val acceptedRequestsTotalCount: Int,
    val onDismiss: () -> Unit,
    val onSuccessfullyCancelled: () -> Unit,
)
