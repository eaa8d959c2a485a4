/*
 * Starts an identity check with a face-capture flag taken from saved state, and exposes the
 * outcome as a StateFlow shared in viewModelScope. The StateFlow starts at Idle, and interactor
 * results and thrown exceptions are mapped to UI states.
 */
package com.syleto.squirrel.android.identitycheck.presentation.viewmodel

import logging.Logger
import flowutils.stateIn
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import interactor.InitiateIdentityCheckInteractor
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.IdentityCheckInitiationState
import resources.StringResources

class DocumentCaptureCompletionStepViewModel(
    initiateIdentityCheckInteractor: InitiateIdentityCheckInteractor,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The upstream emits a single value. An Error result and a thrown exception both become the
     * same generic Error, so the UI cannot tell them apart; only Failure keeps the interactor's
     * reason.
     */
    val identityCheckInitiationState: StateFlow<IdentityCheckInitiationState> =
        flow {
            // The flag is read inside the flow body, so it is read again whenever this body runs.
            val identityCheckInitiationResult = initiateIdentityCheckInteractor.initiateIdentityCheck(readFaceCaptureFlag())
            emit(
                when (identityCheckInitiationResult) {
                    is InitiateIdentityCheckInteractor.Result.Success -> IdentityCheckInitiationState.Success
                    is InitiateIdentityCheckInteractor.Result.Canceled -> IdentityCheckInitiationState.Canceled
                    is InitiateIdentityCheckInteractor.Result.Failure -> IdentityCheckInitiationState.Failure(
                        reason = identityCheckInitiationResult.reason
                    )
                    is InitiateIdentityCheckInteractor.Result.Error -> IdentityCheckInitiationState.Error(
                        message = StringResources.genericError
                    )
                }
            )
        }
            .catch { throwable ->
                Logger.error(
                    throwable = throwable,
                    message = "\uD83C\uDD94 Error while initiating authenticated user's identity check"
                )
                // This emit stands in for the value the failed upstream never produced, so
                // collectors still leave Idle.
                emit(IdentityCheckInitiationState.Error(message = StringResources.genericError))
            }
            .stateIn(
                scope = viewModelScope,
                initialValue = IdentityCheckInitiationState.Idle
            )

    /**
     * A missing or null key gives false without logging; only a throw from get is logged before
     * falling back to false.
     */
    private fun readFaceCaptureFlag(): Boolean = runCatching {
        savedStateHandle.get<Boolean>("argument_key_with_capture_face_status")
    }.onFailure { throwable ->
        Logger.error(
            throwable = throwable,
            message = "\uD83C\uDD94 Cannot read 'with face capture' flag status, using default value `false`"
        )
    }.getOrNull() ?: false
}
