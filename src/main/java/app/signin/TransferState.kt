/*
 * Closed set of transfer states, so a when over TransferState can be exhaustive without an else
 * branch.
 */
package app.signin

import text.TextResource

sealed interface TransferState {
    data object Progress : TransferState
    data class TransferInProgress(
        val titleRes: TextResource,
        val progress: Int,
        val transferredDataItem: String,
    ) : TransferState
    data class Error(
        val errorMessage: TextResource
    ) : TransferState
    data object InvalidAuthToken : TransferState
    /**
     * Data-class equality also compares onStepSubmission, usually by lambda identity.
     */
    data class TransferCompleted(
        val titleRes: TextResource,
        val informationRes: TextResource,
        val onStepSubmission: () -> Unit,
    ) : TransferState
}
