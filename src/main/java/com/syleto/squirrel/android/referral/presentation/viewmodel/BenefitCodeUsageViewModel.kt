/*
 * Turns typed benefit codes into screen state and runs code redemption, reporting progress as
 * one-off events. setCode feeds codeState, which state maps into a title, a button-visibility flag
 * and a confirm action. That action calls onConfirmReferralCode, which collects the repository's
 * redeem flow, tracks it, and maps each result into an event on eventFlow.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import benefit.PromoCodeResult
import benefit.ReferralError
import flows.stateIn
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
import logging.Logger
import redeem.RedeemUsage
import repository.BenefitCodeRepository
import text.StringResource
import strings.StringResources
import tracking.BenefitCodeTracker
import uimodel.BenefitCodeEvent
import uimodel.BenefitCodeState

class BenefitCodeUsageViewModel(
    private val benefitCodeRepository: BenefitCodeRepository,
    private val tracker: BenefitCodeTracker
) : ViewModel() {

    /**
     * Starts as null and is filtered out, so state keeps its initial value until setCode is first
     * called.
     */
    private val codeState = MutableStateFlow<String?>(null)
    /**
     * A blank code such as "  " hides the button and leaves the action null, while "ABC" shows the
     * button with ConfirmCodeAction("ABC").
     */
    val state: StateFlow<BenefitCodeState> =
        codeState.filterNotNull().map { code ->
            BenefitCodeState(
                title = StringResources.BENEFIT_CODE_TITLE,
                isButtonVisible = code.isNotBlank(),
                onConfirmCodeAction = if (code.isNotBlank()) ConfirmCodeAction(code) else null
            )
        }.stateIn(
            viewModelScope,
            BenefitCodeState(
                title = StringResources.BENEFIT_CODE_TITLE,
                isButtonVisible = false,
                onConfirmCodeAction = null
            )
        )

    /**
     * With no replay or buffer, events emitted while nothing collects events are dropped.
     */
    private val eventFlow =
        MutableSharedFlow<BenefitCodeEvent>()
    val events: SharedFlow<BenefitCodeEvent> = eventFlow

    fun setCode(code: String) {
        codeState.update { code }
    }

    /**
     * Each call starts a separate collection in viewModelScope, so repeated taps run redemptions
     * side by side.
     */
    fun onConfirmReferralCode(code: String) {
        benefitCodeRepository.redeem(code)
            .onEach {
                // Rejections are tracked here, before map turns the result into an event and the
                // reason is no longer at hand.
                if (it is BenefitCodeRepository.Result.Rejected) {
                    tracker.trackRejected(it.reason)
                }
            }
            .map { mapResultToState(it) }
            .onStart {
                // onStart runs before the repository flow is collected, so the submit tracking and
                // Loading always come before any result event.
                tracker.trackSubmitted()
                eventFlow.emit(BenefitCodeEvent.Loading)
            }
            .onEach { event -> eventFlow.emit(event) }
            .catch {
                // Errors from the repository, the mapping or the emits upstream end this
                // collection with one generic error message.
                Logger.error(it, "🎁 Error while submitting benefit code %s", code)
                eventFlow.emit(BenefitCodeEvent.ShowMessage(StringResource(StringResources.GENERIC_ERROR)))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Invalid usages become a Failure whose error takes its title, message, code and reason from
     * the usage, and valid ones become a Success promo.
     */
    private fun mapUsageToState(usage: RedeemUsage): BenefitCodeEvent = when (usage) {
        is RedeemUsage.Invalid -> {
            BenefitCodeEvent.Failure(
                error = with(usage) {
                    ReferralError.Invalid(
                        title = title,
                        message = message,
                        actionLabel = code,
                        actionDeeplink = reason
                    )
                }
            )
        }

        is RedeemUsage.Valid -> BenefitCodeEvent.Success(
            promo = PromoCodeResult.Success(
                code = usage.code,
                description = usage.description,
                amount = usage.amount
            )
        )
    }

    /**
     * Idle resets the screen, and a rejection shows its own message instead of the generic one.
     */
    private fun mapResultToState(result: BenefitCodeRepository.Result): BenefitCodeEvent = when (result) {
        BenefitCodeRepository.Result.Idle -> BenefitCodeEvent.Reset
        BenefitCodeRepository.Result.GenericError -> BenefitCodeEvent.ShowMessage(
            StringResource(StringResources.GENERIC_ERROR)
        )

        is BenefitCodeRepository.Result.Rejected -> BenefitCodeEvent.ShowMessage(
            StringResource(result.message)
        )

        is BenefitCodeRepository.Result.Redeemed -> mapUsageToState(result.usage)
    }

    /**
     * equals and hashCode use only code, so the new instance that each state mapping builds
     * compares equal to an earlier one for the same code.
     */
    inner class ConfirmCodeAction(private val code: String) : () -> Unit {
        override fun invoke() {
            onConfirmReferralCode(code)
        }

        override fun equals(other: Any?): Boolean {
            return(other is ConfirmCodeAction) && (other.code == code)
        }

        override fun hashCode(): Int {
            return code.hashCode()
        }
    }
}
