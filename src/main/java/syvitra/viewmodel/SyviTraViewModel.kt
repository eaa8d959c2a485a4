/*
 * Drives a carpool report settings screen by turning repository results into one UI state and
 * letting the user toggle the monthly report. All state lives in a single MutableStateFlow.
 * Repository results from observeResults and toggle requests sent through loadReport both rewrite
 * it, and the public state re-reads it on every emission from either source. A toggle sets the
 * switch first, then calls the repository on the injected dispatcher and either applies the
 * returned content or rolls the switch back with an error message.
 */
package syvitra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.SyviTraUiState
import app.carpool.CustomReportUiModel
import app.carpool.MonthlyReportUiModel
import app.carpool.report.SyviTraContent
import androidx.core.os.stateInDefault
import logging.Logger2
import app.monthlyreport.ReportRepository
import app.monthlyreport.ReportRepository.ReportResult
import app.quickstart.common.ExtraResourceIds
import app.ui4.ButtonSpec
import text.TextResource2
import app.ui.snackbar.ResourceIds
import carpool.attestation.CarpoolAttestationAnalytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

public class SyviTraViewModel(
    private val syviTraRepository: ReportRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val syviTraTracker: CarpoolAttestationAnalytics
) : ViewModel() {

    /**
     * Every change to the screen goes through this flow. isLoading stays true until the first
     * repository result, of any kind, sets it to false.
     */
    private val stateFlow: MutableStateFlow<SyviTraUiState> =
        MutableStateFlow(SyviTraUiState(isLoading = true))

    /**
     * Maps each repository result to a state change: Success fills in the screen, InvalidAuthToken
     * flags the token, and Error shows the load error with a close callback.
     */
    private val loadingFlow: Flow<SyviTraUiState> =
        syviTraRepository.observeResults()
            .map { result ->
                stateFlow.updateAndGet { current ->
                    when (result) {
                        is ReportResult.Success ->
                            applyContent(current, result.content)

                        is ReportResult.InvalidAuthToken ->
                            clearLoading(current)

                        is ReportResult.Error ->
                            current.copy(
                                isLoading = false,
                                errorMessageRes = TextResource2(ExtraResourceIds.monthlyReportLoadError),
                                onCloseError = ::onCloseError
                            )
                    }
                }
            }
            .catch { exception ->
                Logger2.error(exception, "📒 Error while initializing the carpool report screen")
                // Under Flow's catch semantics the upstream has already ended here, so after this
                // error state no further repository results are applied.
                emit(
                    stateFlow.updateAndGet {
                        it.copy(
                            isLoading = false,
                            errorMessageRes = TextResource2(ExtraResourceIds.monthlyReportLoadError),
                            onCloseError = ::onCloseError
                        )
                    }
                )
            }
            .flowOn(defaultDispatcher)

    // Repository results are applied to stateFlow atomically, so each emission reads the latest one
    internal val state: StateFlow<SyviTraUiState> =
        merge(loadingFlow, stateFlow)
            .map { stateFlow.value }
            .stateInDefault(viewModelScope, stateFlow.value)

    /**
     * Rolls the switch back to the opposite of the requested value and shows the load error. For
     * example, a failed attempt to turn the report on leaves isChecked false. If monthlyReport is
     * null it stays null.
     */
    private fun setActivationStatus(targetedActivationStatus: Boolean) {
        // The last attempt to change the toggle status has been ignored
        syviTraTracker.trackEvent()
        stateFlow.update {
            it.copy(
                errorMessageRes = TextResource2(ExtraResourceIds.monthlyReportLoadError),
                onCloseError = ::onCloseError,
                monthlyReport = it.monthlyReport?.copy(
                    isChecked = targetedActivationStatus.not()
                )
            )
        }
    }

    /**
     * Used for InvalidAuthToken: it ends loading and sets isAuthTokenInvalid, leaving any error
     * message and content as they were.
     */
    private fun clearLoading(uiState: SyviTraUiState): SyviTraUiState =
        uiState.copy(
            isLoading = false,
            isAuthTokenInvalid = true
        )

    /**
     * Replaces the whole screen content and clears any error. The switch calls back into
     * onMonthlyReportActivationCheckChange, so each user toggle re-enters the request path below.
     */
    private fun applyContent(
        uiState: SyviTraUiState,
        content: SyviTraContent
    ): SyviTraUiState =
        uiState.copy(
            isLoading = false,
            errorMessageRes = null,
            screenTitle = content.title,
            screenDescription = content.description,
            monthlyReport = MonthlyReportUiModel(
                icon = ButtonSpec.Drawable(ResourceIds.monthlyReportIcon),
                label = content.monthlyReportActivationLabel,
                secondaryLabel = content.monthlyReportActivationStatusLabel,
                isChecked = content.isMonthlyReportActivated,
                onCheckChange = ::onMonthlyReportActivationCheckChange
            ),
            customReport = CustomReportUiModel(
                iconResId = ResourceIds.customReportIcon,
                label = content.customReportLabel,
                onClick = syviTraTracker::trackCustomAttestationClick
            )
        )

    public fun updateActivationTracking(isActivated: Boolean) {
        if(isActivated){
            syviTraTracker.trackEnableMonthlyAttestationClick()
        } else {
            syviTraTracker.trackDisableMonthlyAttestationClick()
        }
    }

    public fun onCloseError() {
        stateFlow.update { it.copy(errorMessageRes = null) }
    }

    /**
     * Tracks the click synchronously, then does the state change and repository call in a
     * coroutine. The handler catches thrown exceptions, while ReportResult.Error is handled
     * inline. Both paths end in setActivationStatus.
     */
    public fun onMonthlyReportActivationCheckChange(isActivated: Boolean) {
        updateActivationTracking(isActivated)
        ActivationExceptionHandler(isActivated).let { exceptionHandler ->
            viewModelScope.launch(exceptionHandler + defaultDispatcher) {
                // The switch is set before the repository answers, so the UI reflects the tap
                // immediately, and this is the value that a failure rolls back.
                stateFlow.update {
                    it.copy(monthlyReport = it.monthlyReport?.copy(isChecked = isActivated))
                }

                when (val result = syviTraRepository.loadReport(isMonthlyReportActivated = isActivated)) {
                    is ReportResult.Success ->
                        stateFlow.update { applyContent(it, result.content) }

                    is ReportResult.InvalidAuthToken ->
                        stateFlow.update { clearLoading(it) }

                    is ReportResult.Error -> {
                        setActivationStatus(isActivated)
                    }
                }
            }
        }
    }

    /**
     * Inner so it can reach setActivationStatus. It remembers the requested value so an exception
     * reverts exactly that toggle.
     */
    private inner class ActivationExceptionHandler(private val activated: Boolean) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.log(exception, "📒 Error while updating carpool report's activation")
            setActivationStatus(activated)
        }
    }

    /**
     * Sends the page-view event when the screen is closed.
     */
    public fun trackClose() {
        syviTraTracker.trackPageView()
    }
}
