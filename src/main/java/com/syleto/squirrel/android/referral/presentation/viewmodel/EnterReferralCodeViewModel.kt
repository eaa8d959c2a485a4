/*
 * Backs a screen where the user types a referral code and submits it. Text passed to updateCode
 * flows through codeState into uiState, whose submit action is set only for non-blank codes.
 * Invoking that action calls confirmReferralCode, which records the submit with the tracker and
 * runs the repository flow in viewModelScope. That flow reports Loading, then result or error
 * events, on the events flow.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.R
import androidx.core.os.toStateFlow
import com.syleto.squirrel.android.logger.AppLogger
import com.syleto.squirrel.android.referral.domain.ReferralData.ReferralItem
import com.syleto.squirrel.android.referral.domain.ReferralRepository
import com.syleto.squirrel.android.referral.domain.ReferralRepository.ReferralResult
import com.syleto.squirrel.android.referral.presentation.model.ReferralUiEvent
import com.syleto.squirrel.android.referral.presentation.model.UiState
import com.syleto.squirrel.android.referral.tracking.ReferralTracker
import com.syleto.squirrel.android.ui.UiText
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class EnterReferralCodeViewModel(
    private val referralRepository: ReferralRepository,
    private val tracker: ReferralTracker
) : ViewModel() {

    /**
     * Starts as null so uiState keeps its initial value until the first updateCode call, because
     * filterNotNull drops the null.
     */
    private val codeState = MutableStateFlow<String?>(null)
    /**
     * For example, "  " maps to canSubmit false with a null action, while "ABC" maps to a
     * SubmitCodeAction holding "ABC".
     */
    val uiState: StateFlow<UiState> = codeState
        .filterNotNull()
        .map { code: String ->
            UiState(
                message = R.string.referral_code_message,
                canSubmit = !code.isBlank(),
                action = if (code.isBlank()) null else SubmitCodeAction(code)
            )
        }
        .toStateFlow(viewModelScope, UiState(R.string.referral_code_message, false, null))

    /**
     * Has no replay or buffer, so events emitted while nothing collects are dropped, and emit
     * suspends until current collectors take each event.
     */
    private val eventChannel: MutableSharedFlow<ReferralUiEvent> = MutableSharedFlow()
    val events: SharedFlow<ReferralUiEvent> = eventChannel

    /**
     * Each call launches a separate collection, so repeated submits run side by side and none
     * cancels another.
     */
    fun confirmReferralCode(code: String) {
        tracker.trackSubmit()
        referralRepository
            .submitCode(code)
            .map { it.toUiState() }
            .onEach {
                eventChannel.emit(it)
            }
            .onStart { eventChannel.emit(ReferralUiEvent.Loading) }
            .catch {
                AppLogger.e(it, "\uD83C\uDF81 Error while submitting referral code %s", code)
                eventChannel.emit(ReferralUiEvent.Error(UiText(R.string.referral_code_error)))
            }
            .launchIn(viewModelScope)
    }

    fun updateCode(code: String) {
        codeState.update { code }
    }

    /**
     * Only Invalid carries its own message into the error text; Success copies its fields into a
     * ReferralItem.
     */
    private fun ReferralResult.toUiState() = when (this) {
        is ReferralResult.Done -> ReferralUiEvent.Done
        is ReferralResult.Error -> ReferralUiEvent.Error(UiText(R.string.referral_code_error))
        is ReferralResult.Success -> ReferralUiEvent.Success(
            ReferralItem(
                code,
                amount,
                date,
                status
            )
        )

        is ReferralResult.Invalid -> ReferralUiEvent.Error(UiText(message))
    }

    /**
     * Equality by code makes two actions for the same code compare equal rather than by instance.
     */
    inner class SubmitCodeAction(private val code: String) : () -> Unit {
        override fun invoke() {
            confirmReferralCode(code)
        }

        override fun equals(other: Any?): Boolean =
            other is SubmitCodeAction && other.code == code

        override fun hashCode(): Int = code.hashCode()
    }
}
