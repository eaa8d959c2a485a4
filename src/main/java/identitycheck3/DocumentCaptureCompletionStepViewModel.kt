/*
 * Resolves the outcome of starting an identity check once document capture is done and exposes it
 * as a single ErrorMessage for the screen. When the flow runs, it reads the face-capture flag from
 * saved state, passes it to the interactor, maps the result to one ErrorMessage and emits it. Any
 * exception on that path is logged and turned into the generic initiation error. Until a value is
 * emitted, observers see ErrorMessage.NoError.
 */
package identitycheck3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.identity.ui.ErrorMessage
import app.quickstart.common.ExtraResourceIds
import logging.Logger
import androidx.core.os.stateInDefault
import identitycheck.interactor.InitiateIdentityCheckInteractor
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class DocumentCaptureCompletionStepViewModel(
    initiateIdentityCheckInteractor: InitiateIdentityCheckInteractor,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The block emits a single mapped value; if the interactor throws, the when is skipped and
     * catch emits the generic error in its place.
     */
    val identityCheckInitiationState: StateFlow<ErrorMessage> = flow {
        // if flag will not be provided - always is false
        val isWithFaceCaptureEnabled = isWithFaceCaptureEnabled()

        val initiateResult = initiateIdentityCheckInteractor(isWithFaceCaptureEnabled)

        val state = when (initiateResult) {
            is InitiateIdentityCheckInteractor.InitiateResult.Pending -> {
                ErrorMessage.Unspecified
            }

            is InitiateIdentityCheckInteractor.InitiateResult.Rejected -> {
                ErrorMessage.NoMessage
            }

            is InitiateIdentityCheckInteractor.InitiateResult.LocalizedErrorMessage -> {
                ErrorMessage.LocalizedErrorMessage(initiateResult.localizedErrorMessage)
            }

            is InitiateIdentityCheckInteractor.InitiateResult.Failed -> {
                ErrorMessage.Error(ExtraResourceIds.identityCheckInitiationError)
            }
        }
        emit(state)
    }.catch { throwable ->
        Logger.error(
            throwable,
            message = "🆔 Error while initiating authenticated user's identity check"
        )
        emit(ErrorMessage.Error(ExtraResourceIds.identityCheckInitiationError))
    }.stateInDefault(
        scope = viewModelScope,
        initialValue = ErrorMessage.NoError
    )

    /**
     * Two separate fallbacks give false: getOrElse covers a read that throws, and logs it; the
     * elvis covers a key that is absent or holds null.
     */
    private fun isWithFaceCaptureEnabled(): Boolean = savedStateHandle.runCatching {
        get<Boolean>("argument_key_with_capture_face_status")
    }.getOrElse {
        Logger.error(
            throwable = it,
            message = "🆔 Cannot read 'with face capture' flag status, using default value `false`"
        )

        false
    } ?: false
}
