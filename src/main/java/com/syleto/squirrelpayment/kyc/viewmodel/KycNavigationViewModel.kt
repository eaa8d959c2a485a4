/*
 * Turns the KYC use case's state stream into navigation for the UI. One nullable state flow in the
 * view model scope feeds three derived streams: an emptiness flag, resolved navigation states and
 * an in-progress flag.
 */
package com.syleto.squirrelpayment.kyc.viewmodel

import logging.Logger
import kycchecks.KycCheck
import flowutils.shareIn
import flowutils.stateIn
import kycusecases.GetKycStateUseCase
import kycusecases.GetKycStateUseCase.State.Checked
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrelpayment.kyc.model.KycNavigationState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resources.StringResources

class KycNavigationViewModel(
    getKycStateUseCase: GetKycStateUseCase
) : ViewModel() {
    // Holds null until the use case delivers its first state
    private val resultState = getKycStateUseCase.observe()
        .catch { exception ->
            Logger.error(exception, "💳 Error when initializing the KYC navigation flow")
            // Emitting Failed turns an upstream error into an error navigation state instead of
            // ending the stream.
            emit(GetKycStateUseCase.State.Failed)
        }
        .stateIn(viewModelScope, initialValue = null)

    /**
     * Stays true until the first state arrives, so the UI can tell loading apart from a result.
     */
    val isResultEmpty = resultState
        .map { it == null }
        .stateIn(viewModelScope, true)

    val navigationState = resultState
        .filterNotNull()
        .map(::resolveState)
        .shareIn(viewModelScope)

    /**
     * Only Checked states update it, so after Failed or LoggedOut it keeps its last value.
     */
    val isInProgress = resultState
        .filterIsInstance<Checked>()
        .map { !it.isFinished }
        .stateIn(viewModelScope, initialValue = false)

    private fun resolveState(state: GetKycStateUseCase.State): KycNavigationState =
        when (state) {
            is Checked -> resolveCheckState(state)
            is GetKycStateUseCase.State.Failed -> KycNavigationState.Error(StringResources.errorMessage)
            is GetKycStateUseCase.State.LoggedOut -> KycNavigationState.Logout
        }

    /**
     * Only an address check gets its own screen; selfie, document and other checks share the
     * generic one.
     */
    private fun resolveCheckState(state: Checked): KycNavigationState =
        when (val check = state.check) {
            is KycCheck.Address -> KycNavigationState.AddressCheck
            is KycCheck.Selfie -> KycNavigationState.GenericCheck
            is KycCheck.Document -> KycNavigationState.GenericCheck
            is KycCheck.Other -> KycNavigationState.GenericCheck
        }
}
