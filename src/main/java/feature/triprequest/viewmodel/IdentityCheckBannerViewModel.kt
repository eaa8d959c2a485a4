/*
 * Turns the identity-check banner content from a use case into UI state, and turns banner clicks
 * into one-off navigation events. fetchBannerContent collects the use case flow in viewModelScope
 * and writes each result into state: None becomes Hidden, Success becomes Displayed with a built
 * banner model, and InvalidAuthToken becomes LoggedOut. The banner model's click callback is bound
 * to the high- or low-level handler. That handler records an analytics click, then emits an event
 * on clickEvents chosen by whether verification is pending.
 */
package feature.triprequest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger2
import app.network3.TestableCallback
import app.search.analytics.SearchResultsAnalytics
import app.ui4.ButtonSpec
import text.TextResource2
import app.ui.snackbar.ResourceIds
import com.syleto.squirrel.feature.triprequest.model.IdentityCheckBannerClickUiState
import com.syleto.squirrel.feature.triprequest.model.IdentityCheckBannerUiState
import banner.IdentityCheckBannerUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import triprequest.content.IdentityCheckBannerContentUseCase
import triprequest.content.IdentityCheckBannerContentUseCase.IdentityCheckBannerState
import ui.model.IdentityCheckState

class IdentityCheckBannerViewModel(
    private val getIdentityCheckBannerContentUseCase: IdentityCheckBannerContentUseCase,
    private val tracker: SearchResultsAnalytics
) : ViewModel() {

    /**
     * Starts as Hidden, so nothing shows until the use case emits a value other than None.
     */
    private val mutableState = MutableStateFlow<IdentityCheckBannerUiState>(IdentityCheckBannerUiState.Hidden)
    val state: StateFlow<IdentityCheckBannerUiState> = mutableState

    private val mutableClickEvents = MutableSharedFlow<IdentityCheckBannerClickUiState>()
    val clickEvents: SharedFlow<IdentityCheckBannerClickUiState> = mutableClickEvents

    /**
     * Each call starts a separate collection, so calling it twice leaves two collectors writing
     * the same state. An error anywhere upstream is logged and ends that collection, leaving state
     * at its last value.
     */
    fun fetchBannerContent() {
        getIdentityCheckBannerContentUseCase()
            .map { bannerState -> bannerState.toUiState() }
            .onEach { uiState -> mutableState.update { uiState } }
            .catch { e ->
                Logger2.e(e, "🔍 Error while fetching identity check banner content")
            }
            .launchIn(viewModelScope)
    }

    /**
     * A collection started by fetchBannerContent that emits later replaces this Hidden value.
     */
    fun hideBanner() {
        viewModelScope.launch {
            mutableState.update { IdentityCheckBannerUiState.Hidden }
        }
    }

    private fun IdentityCheckBannerState.toUiState(): IdentityCheckBannerUiState {
        return when (this) {
            is IdentityCheckBannerState.None -> IdentityCheckBannerUiState.Hidden
            is IdentityCheckBannerState.Success -> IdentityCheckBannerUiState.Displayed(state.createBannerModel())
            is IdentityCheckBannerState.InvalidAuthToken -> IdentityCheckBannerUiState.LoggedOut
        }
    }

    /**
     * The pending flag is read once here and stored as the callback argument, so a click reports
     * the value from when this model was built.
     */
    private fun IdentityCheckState.createBannerModel() = IdentityCheckBannerUiModel(
        imageRes = ButtonSpec.Drawable(ResourceIds.identityCheckButtonText),
        level = incentivizationBanner.toPriority(),
        onClick = TestableCallback(
            callbackArg = isVerificationPending,
            callback = createClickHandler(incentivizationBanner)
        ),
        titleRes = TextResource2(incentivizationBanner.content)
    )

    private fun IdentityCheckState.IncentivizationBanner.toPriority(): IdentityCheckBannerUiModel.Level =
        if (isHighLevel) IdentityCheckBannerUiModel.Level.HIGH else IdentityCheckBannerUiModel.Level.LOW

    /**
     * isHighLevel picks both the banner level and the handler, so a HIGH banner always tracks the
     * mandatory click and a LOW one the optional click.
     */
    private fun createClickHandler(
        banner: IdentityCheckState.IncentivizationBanner
    ): (Boolean) -> Unit = if (banner.isHighLevel) {
        ::onHighLevelBannerClick
    } else {
        ::onLowLevelBannerClick
    }

    fun onHighLevelBannerClick(isVerificationPending: Boolean) {
        tracker.trackIdNeededMandatoryBannerClick()
        navigateToIdentityCheckStep(isVerificationPending)
    }

    fun onLowLevelBannerClick(isVerificationPending: Boolean) {
        tracker.trackIdNeededOptionalBannerClick()
        navigateToIdentityCheckStep(isVerificationPending)
    }

    private fun navigateToIdentityCheckStep(isVerificationPending: Boolean) {
        val clickEvent = when (isVerificationPending) {
            true -> IdentityCheckBannerClickUiState.OpenIdentityCheckSuccess
            false -> IdentityCheckBannerClickUiState.OpenIdentityCheckDocumentCapture
        }
        // emit suspends, so it runs in viewModelScope. With no replay configured, an event sent
        // while nothing collects clickEvents is not kept.
        viewModelScope.launch {
            mutableClickEvents.emit(clickEvent)
        }
    }
}
