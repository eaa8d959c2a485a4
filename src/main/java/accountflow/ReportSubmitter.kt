package accountflow

import app.affiliation.ExitReason
import kotlinx.coroutines.flow.Flow

/** Deletes the signed-in user's account with the reason the user gave; progress then one outcome. */
interface ReportSubmitter {
    fun submit(comments: String?, reason: ExitReason): Flow<SubmitResult>

    sealed interface SubmitResult {
        data object Progress : SubmitResult
        data object Success : SubmitResult
        data object InvalidAuthToken : SubmitResult
        data object Error : SubmitResult
        data class InvalidAccount(val message: String?) : SubmitResult
    }
}
