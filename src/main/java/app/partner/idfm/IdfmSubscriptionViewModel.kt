/*
 * Turns the IDFM subscription result into the LinkState that this screen renders. Each call to
 * refreshSubscriptionState pushes an event into skipEvents, and flatMapLatest then restarts
 * collection of the interactor's flow. Each Success result is mapped to a linked or not-linked UI
 * state, and the matching analytics event is tracked. Failure results and thrown errors both
 * become a generic error state. Eligibility decides the status resource, the continue button and
 * the exit result code. The continue button also depends on a saved-state flag.
 */
package app.partner.idfm

import accountlink.LinkState
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.subscription.IdfmSubscriptionState.AccountLinked
import app.subscription.IdfmSubscriptionState.AccountNotLinked
import app.ui.snackbar.ResourceIds
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import altetro.analytics.AltetroAnalytics
import partner.idfm.GetIdfmSubscriptionStateInteractor
import partner.idfm.GetIdfmSubscriptionStateInteractor.IdfmSubscriptionResult
import partner.idfm.SkipIdfmSubscriptionInteractor

internal class IdfmSubscriptionViewModel(
    private val getIdfmSubscriptionStateInteractor: GetIdfmSubscriptionStateInteractor,
    private val skipIdfmSubscriptionForCurrentSessionInteractor: SkipIdfmSubscriptionInteractor,
    private val tracker: AltetroAnalytics,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    // Each emission restarts observation of the subscription state
    private val skipEvents = MutableSharedFlow<Unit>(replay = 1)

    /**
     * State stays Loading until refreshSubscriptionState is first called, since skipEvents
     * starts empty and replay keeps the latest request for late collectors.
     */
    val state: StateFlow<LinkState> = skipEvents
        .flatMapLatest {
            // A new collection starts on every refresh, and flatMapLatest cancels the previous
            // one, so only the newest request can update state.
            getIdfmSubscriptionStateInteractor()
                .map { result ->
                    when (result) {
                        is IdfmSubscriptionResult.Success ->
                            when (val idfmState = result.idfmSubscriptionState) {
                                is AccountLinked -> {
                                    // Tracking runs inside map for each AccountLinked result, so
                                    // every refresh that yields a linked account logs the hub
                                    // event again.
                                    tracker.trackAltetroHub()
                                    idfmState.toEligibleState(result.isEligible)
                                }

                                is AccountNotLinked -> {
                                    tracker.trackAddAltetroPassExplanation()
                                    idfmState.toIneligibleState()
                                }
                            }

                        is IdfmSubscriptionResult.Error -> LinkState.Error(errorMessageResId = ResourceIds.genericError)
                        is IdfmSubscriptionResult.InvalidAuthToken -> LinkState.InvalidAuthToken
                    }
                }
                .catch {
                    // After emitting Error, this inner flow ends, and state stays Error until the
                    // next refresh restarts it.
                    Logger2.e(it, "🚇 Error while fetching IDFM subscription state")
                    emit(LinkState.Error(errorMessageResId = ResourceIds.genericError))
                }
        }
        .stateInDefault(viewModelScope, LinkState.Loading)

    /**
     * The result is passed as eligibilityStatusIconResId: the function-button resource when
     * eligible, the status-label resource otherwise.
     */
    private fun getEligibleLabelRes(isEligible: Boolean) =
        when (isEligible) {
            true -> ExtraResourceIds.subscription_idfm_function_button
            false -> ExtraResourceIds.eligibility_status_label
        }

    /**
     * Eligibility becomes Activity.RESULT_OK, and ineligibility becomes RESULT_CANCELED; the value
     * is carried as exitResultCode.
     */
    private fun getEligibleFlagValue(isEligible: Boolean) =
        when (isEligible) {
            true -> Activity.RESULT_OK
            false -> Activity.RESULT_CANCELED
        }

    /**
     * A missing key yields null, and a read that throws is logged; both fall back to false, so the
     * button stays disabled unless the flag is explicitly true.
     */
    private fun isContinueButtonEnabled() =
        savedStateHandle
            .runCatching { get<Boolean>("extra_key_is_continue_btn_enabled") }
            .onFailure { error ->
                Logger2.e(error, "🚇 Error while reading extra key `%s`", "extra_key_is_continue_btn_enabled")
            }
            .getOrNull() ?: false

    /**
     * Blank or null banner and helper texts become null and turn their flags off. The banner URL
     * is kept only when the banner body is non-blank. For example, a blank body with a valid URL
     * gives a null URL.
     */
    private fun AccountLinked.toEligibleState(isEligible: Boolean) =
        LinkState.AccountLinked(
            partnerLogoUri = partnerLogoUri,
            title = title,
            body = body,
            eligibilityStatusIconResId = getEligibleLabelRes(isEligible),
            eligibilityStatusLabel = eligibilityStatusTitle,
            isEligibilityBannerEnabled = !eligibilityBannerBody.isNullOrBlank(),
            eligibilityBannerContent = eligibilityBannerBody.takeUnless { it.isNullOrBlank() },
            eligibilityBannerUrl = if (eligibilityBannerBody.isNullOrBlank()) null else eligibilityBannerUrl.takeUnless { it.isNullOrBlank() },
            isEligibilityHelperTextEnabled = !eligibilityHelperText.isNullOrBlank(),
            eligibilityHelperText = eligibilityHelperText.takeUnless { it.isNullOrBlank() },
            isContinueButtonEnabled = isEligible && isContinueButtonEnabled(),
            exitResultCode = getEligibleFlagValue(isEligible),
            unlinkConfirmationMessage = unlinkConfirmationMessage
        )

    /**
     * Only the logo, texts and CTA label are carried over; eligibility plays no part when the
     * account is not linked.
     */
    private fun AccountNotLinked.toIneligibleState() =
        LinkState.AccountNotLinked(
            partnerLogoUri = partnerLogoUri,
            title = title,
            body = body,
            ctaLabel = ctaLabel
        )

    /**
     * Nothing is emitted into skipEvents here, so state does not change until
     * refreshSubscriptionState is called.
     */
    fun onSkipButtonClick() {
        viewModelScope.launch {
            skipIdfmSubscriptionForCurrentSessionInteractor()
        }
    }

    /**
     * During a refetch, state keeps its previous value rather than returning to Loading.
     */
    fun refreshSubscriptionState() {
        viewModelScope.launch {
            skipEvents.emit(Unit)
        }
    }
}
