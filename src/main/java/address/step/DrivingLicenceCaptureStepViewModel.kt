/*
 * Turns a driving-licence step lookup and the user's document format choice into a capture start
 * command, then turns the finished capture into finalize events for the screen. stepState loads
 * the step once; on success it pushes the SDK token into formatIdEvents. captureStart combines
 * that token with the latest format from onDocumentFormatSelected, so the UI has to pick or
 * default a format before capture can begin. The capture callbacks lead to finalizeCapture, which
 * reports Loading and then a single outcome on finalizeResults. Privacy policy link state goes out
 * separately on privacyPolicy.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.esc.interactor.FinalizeDrivingLicenceCaptureInteractor
import app.esc.interactor.GetDrivingLicenceStepInteractor
import app.esc.interactor.GetDrivingLicenceStepInteractor.DrivingLicenceStepResult
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.network3.AppConfiguration
import app.onboarding.CaptureAction
import app.onboarding.CaptureState
import app.onboarding.FinalizeEvent
import app.onboarding.PrivacyPolicyEvent
import app.onboarding.analytics.OnboardingAnalytics
import app.quickstart.common.ExtraResourceIds
import app.verification.UrlStateSource
import app.verification.UrlStateSource.UrlState.UrlIdle
import app.verification.UrlStateSource.UrlState.UrlLoading
import app.verification.UrlStateSource.UrlState.Success as UrlReady
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.utils.CountryCode
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DrivingLicenceCaptureStepViewModel(
    appConfiguration: AppConfiguration,
    getDrivingLicenceStepInteractor: GetDrivingLicenceStepInteractor,
    private val configRepository: UrlStateSource,
    private val finalizeDrivingLicenceCaptureInteractor: FinalizeDrivingLicenceCaptureInteractor,
    private val tracker: OnboardingAnalytics,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * These shared flows are created with no replay and no buffer, so a value emitted while
     * nothing is collecting is dropped rather than kept for later subscribers.
     */
    private val formatIdEvents = MutableSharedFlow<String>()
    private val formatSelections = MutableSharedFlow<DocumentFormatConfiguration>()
    private val mutablePrivacyPolicy = MutableSharedFlow<PrivacyPolicyEvent>()
    private val mutableFinalizeResults = MutableSharedFlow<FinalizeEvent>()
    /**
     * Starts as Loading(false) and changes to whatever the interactor's result maps to; any
     * exception thrown upstream becomes a generic Error instead of ending the flow.
     */
    val stepState: StateFlow<CaptureState> = getDrivingLicenceStepInteractor
        .getSteps(appConfiguration.flowHandle)
        .map { drivingLicenceStepResultResult ->
            when (drivingLicenceStepResultResult) {
                is DrivingLicenceStepResult.DrivingLicenceStepEmpty -> {
                    CaptureState.InvalidAuthToken
                }

                is DrivingLicenceStepResult.DrivingLicenceStepLoading -> {
                    CaptureState.Error(ExtraResourceIds.genericError)
                }

                is DrivingLicenceStepResult.DrivingLicenceStepSuccess -> {
                    // The token is emitted before Initialized is returned, so captureStart gets it
                    // only if it is already collecting formatIdEvents at that moment.
                    formatIdEvents.emit(drivingLicenceStepResultResult.sdkToken)
                    CaptureState.Initialized(true)
                }
            }
        }.catch {
            Logger2.error(it, "Error while initializing driving licence capture step")
            emit(
                CaptureState.Error(errorMessage = ExtraResourceIds.genericError)
            )
        }
        .stateInDefault(viewModelScope, CaptureState.Loading(false))

    /**
     * combine waits for at least one token and one format before emitting. After that, every new
     * format selection produces a fresh StartCapture that pairs it with the latest token.
     */
    val captureStart: SharedFlow<CaptureAction> = combine(
        formatIdEvents,
        formatSelections,
    ) { sdkToken, defaultFormat ->
        CaptureAction.StartCapture(sdkToken, buildSteps(defaultFormat)) as CaptureAction
    }.catch {
        Logger2.error(it, "Error while configuring the driving licence capture")
        emit(
            CaptureAction.Error(errorMessage = ExtraResourceIds.genericError)
        )
    }.shareWithDefault(viewModelScope)

    val privacyPolicy: SharedFlow<PrivacyPolicyEvent> = mutablePrivacyPolicy
    val finalizeResults: SharedFlow<FinalizeEvent> = mutableFinalizeResults

    /**
     * Always returns two steps in this order: the driving-licence document step, then a face photo
     * step with its intro screen turned on.
     */
    private fun buildSteps(documentFormatConfiguration: DocumentFormatConfiguration): List<FlowStep> {
        return buildList<FlowStep> {
            val drivingLicenceStep = DocumentCaptureStepBuilder.forDrivingLicence().run {
                // DefaultConfiguration uses the builder as it is. SelectedFormat sets the chosen
                // document format and passes the country to the builder only when one was given.
                when (documentFormatConfiguration) {
                    is DocumentFormatConfiguration.DefaultConfiguration -> {
                        this
                    }

                    is DocumentFormatConfiguration.SelectedFormat -> {
                        withDocumentFormat(documentFormatConfiguration.documentFormat).also {
                            documentFormatConfiguration.countryCode?.let { code ->
                                it.withCountry(
                                    code
                                )
                            }
                        }
                    }
                }
            }

            add(drivingLicenceStep.build())
            add(
                FaceCaptureStepBuilder.forPhoto().withIntro(true).build()
            )
        }
    }

    /**
     * withFace tells the interactor whether a face capture exists. Observers see Loading first and
     * then exactly one of Success, ErrorMessage, ErrorResource or Cancelled.
     */
    private fun finalizeCapture(withFace: Boolean) {
        // The handler runs after the failing coroutine has already stopped, so it starts a new
        // coroutine in viewModelScope to report the generic error.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger2.error(throwable, "⛽ Error while finalizing driving licence capture step")
            viewModelScope.launch {
                mutableFinalizeResults.emit(
                    FinalizeEvent.ErrorResource(resId = ExtraResourceIds.genericError)
                )
            }
        }
        viewModelScope.launch(mainCoroutineDispatcher + coroutineExceptionHandler) {
            mutableFinalizeResults.emit(FinalizeEvent.Loading)

            val finalizeResult = when (val result = finalizeDrivingLicenceCaptureInteractor.finalizeCapture(withFace)) {
                is FinalizeDrivingLicenceCaptureInteractor.FinalizeResult.FinalizeSuccess -> FinalizeEvent.Success

                is FinalizeDrivingLicenceCaptureInteractor.FinalizeResult.FinalizeError ->
                    result.localizedErrorMessage?.let {
                        FinalizeEvent.ErrorMessage(it)
                    } ?: FinalizeEvent.ErrorResource(ExtraResourceIds.genericError)

                is FinalizeDrivingLicenceCaptureInteractor.FinalizeResult.FinalizeCancelled -> FinalizeEvent.Cancelled
            }

            mutableFinalizeResults.emit(finalizeResult)
        }
    }

    /**
     * Only reports a generic error on finalizeResults and does not call finalizeCapture.
     */
    fun onDocumentCaptureError(exception: IxsafenException) {
        Logger2.warn(exception, "⛽ An error occurred in driving licence capture flow")
        viewModelScope.launch {
            mutableFinalizeResults.emit(FinalizeEvent.ErrorResource(resId = ExtraResourceIds.genericError))
        }
    }

    /**
     * Only logs the exit code; it emits no event and changes no state.
     */
    fun onCaptureExited(exitCode: ExitCode) {
        Logger2.info(
            "⛽ User exited driving licence capture flow ; exit code: `%s`",
            exitCode,
        )
    }

    fun onCaptureCompleted(captures: Captures) {
        Logger2.info(
            "⛽ User completed driving licence capture flow ; captures: `%s`",
            captures,
        )

        // For example, captures with a null face give withFace = false.
        finalizeCapture(withFace = captures.face != null)
    }

    /**
     * Any selection leads to exactly one emission on formatSelections, either the parsed format or
     * the default one, so captureStart can always get its second input.
     */
    fun onDocumentFormatSelected(documentFormatId: String, country: String?) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger2.warn(
                throwable,
                "⛽ Failed to parse selected driving licence's document format `%s` with country `%s`",
                documentFormatId,
                country,
            )
            viewModelScope.launch {
                formatSelections.emit(DocumentFormatConfiguration.DefaultConfiguration)
            }
        }
        viewModelScope.launch(coroutineExceptionHandler) {
            // valueOf throws on a name that matches no constant. The handler then logs the inputs
            // and emits DefaultConfiguration. For example, an unknown id makes the capture use the
            // builder's default format.
            val documentFormat = DocumentFormat.valueOf(documentFormatId)
            // A null country is kept as a null countryCode, so no country is set for the step.
            val countryCodeFormat = country?.let { CountryCode.valueOf(it) }
            formatSelections.emit(
                DocumentFormatConfiguration.SelectedFormat(
                    documentFormat = documentFormat,
                    countryCode = countryCodeFormat,
                ),
            )
        }
    }

    /**
     * Each click starts a new collection in viewModelScope that lasts as long as the ViewModel.
     * Repeated clicks therefore add more collectors, and each one emits its own events.
     */
    fun onPrivacyPolicyLinkClick() {
        configRepository.observeUrlState()
            .map {
                when (it) {
                    is UrlLoading -> mutablePrivacyPolicy.emit(PrivacyPolicyEvent.Loading)
                    is UrlReady -> mutablePrivacyPolicy.emit(PrivacyPolicyEvent.Url(it.url.toString()))
                    is UrlIdle -> mutablePrivacyPolicy.emit(PrivacyPolicyEvent.Error(resId = ExtraResourceIds.genericError))
                }
            }.catch {
                Logger2.error(
                    it,
                    "⛽ Error while fetching Privacy Policy URL",
                )
                mutablePrivacyPolicy.emit(PrivacyPolicyEvent.Error(resId = ExtraResourceIds.genericError))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only records an analytics event; closing the screen is left to the caller.
     */
    fun onClose() {
        tracker.trackDrivingLicenseValidationClick()
    }

    /**
     * Carries the user's format choice from onDocumentFormatSelected through formatSelections into
     * buildSteps.
     */
    internal sealed interface DocumentFormatConfiguration {
        data object DefaultConfiguration : DocumentFormatConfiguration {
            /**
             * Overrides the data object's generated string so logs print "Default".
             */
            override fun toString(): String {
                return "Default"
            }
        }

        data class SelectedFormat(
            val documentFormat: DocumentFormat,
            val countryCode: CountryCode?,
        ) : DocumentFormatConfiguration
    }
}
