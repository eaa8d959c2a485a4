/*
 * Turns a KYC state type stored in saved state into one-off navigation events. A collector started
 * at creation maps each non-null stored value to a screen and emits it on a shared flow. The UI
 * must already be collecting uiState to receive an event.
 */
package com.syleto.squirrelpayment.kyc.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.model.KYCState
import com.syleto.squirrel.common.model.KYCStateType
import com.syleto.squirrel.common.model.KYCType
import com.syleto.squirrelpayment.kyc.model.KycNavigationUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class KycNavigatorViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val uiStateFlow: MutableSharedFlow<KycNavigationUiState> = MutableSharedFlow()
    private val kycStateType = savedStateHandle.getStateFlow<KYCStateType?>(
        "extra_kyc_state_type",
        null,
    )

    /**
     * True both when no state is stored (null) and for any state other than MANDATORY.
     */
    val isKycNotMandatory
        get() = kycStateType.value?.state != KYCState.MANDATORY

    val uiState: SharedFlow<KycNavigationUiState>
        get() = uiStateFlow

    init {
        // The state flow yields the current value first, so a value saved before creation
        // navigates at once.
        kycStateType
            .filterNotNull()
            .onEach { kycStateType ->
                when (kycStateType.type) {
                    // These four types all lead to the same screen.
                    KYCType.KYC_ID,
                    KYCType.KYC_BANK_STATEMENT,
                    KYCType.KYC_FIRST_NAME,
                    KYCType.KYC_LAST_NAME,
                    -> uiStateFlow.emit(KycNavigationUiState.NavigateToKycFragment)
                    KYCType.KYC_ADDRESS -> uiStateFlow.emit(KycNavigationUiState.NavigateToKycAddressFragment)
                    // Types outside the listed ones emit nothing.
                    KYCType.NONE -> uiStateFlow.emit(KycNavigationUiState.Error)
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }
}
