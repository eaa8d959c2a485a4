/*
 * Turns the KYC state stream from GetKycStateUseCase into flows the screen observes. One
 * resultState feeds three derived flows: a pending flag, a navigation target and whether the user
 * may act. Failures in the use case stream are logged and replaced by the error state, so
 * observers get an error navigation instead of a failed collection.
 */
package kyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banking.KycStep
import com.syleto.squirrelpayment.kyc.model.KycNavigationState
import app.quickstart.common.ExtraResourceIds
import app.payment.domain.GetKycStateUseCase
import app.payment.domain.GetKycStateUseCase.KycState
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import logging.Logger2

class KycNavigationViewModel(
    getKycStateUseCase: GetKycStateUseCase,
) : ViewModel() {

    private val resultState: StateFlow<KycState?> = getKycStateUseCase.execute()
        .catch {
            Logger2.error(it, "💳 Error when initializing the KYC navigation flow")
            emit(KycState.KycErrorState)
        }.stateInDefault(viewModelScope, null)

    /**
     * Pending is true while resultState is null, that is, before any state or the error fallback
     * has arrived.
     */
    private val isPending = resultState.map { it == null }
        .stateInDefault(viewModelScope, true)
    val pending: StateFlow<Boolean>
        get() = isPending

    /**
     * Nulls are dropped so navigation only fires for real results, and each non-null state maps to
     * exactly one destination.
     */
    val navigationState: SharedFlow<KycNavigationState> = resultState
        .filterNotNull()
        .map { it.toNavigationState() }
        .shareWithDefault(viewModelScope)

    /**
     * Only success states update this flag, and a mandatory check blocks the action; error or
     * logout states leave the last value unchanged.
     */
    private val isActionAllowed = resultState.filterIsInstance<KycState.KycSuccessState>()
        .map { !it.isMandatory }
        .stateInDefault(viewModelScope, false)
    val actionAllowed: StateFlow<Boolean>
        get() = isActionAllowed

    private fun KycState.KycSuccessState.checkToNavigationState(): KycNavigationState {
        // Address gets its own screen, while every other step shares the generic check screen.
        return when (check) {
            is KycStep.Address -> KycNavigationState.AddressCheck
            is KycStep.BankStatement,
            is KycStep.LastName,
            is KycStep.IdentityCheck,
            -> KycNavigationState.GenericCheck
        }
    }

    private fun KycState.toNavigationState(): KycNavigationState {
        return when (this) {
            is KycState.KycSuccessState -> checkToNavigationState()
            KycState.KycErrorState -> KycNavigationState.Error(ExtraResourceIds.kycNavigationError)
            KycState.KycInvalidAuthTokenState -> KycNavigationState.Logout
        }
    }
}
