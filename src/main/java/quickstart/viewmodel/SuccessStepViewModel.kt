/*
 * Turns a saved navigation input into success-screen UI state and one-shot auth events. The input
 * read from saved state gives a carpooler id whose content is observed, and the shared result
 * stream is split two ways: success results become SuccessScreenUiState and invalid-token results
 * become Unit events. Errors anywhere upstream are logged and replaced by an Error result, which
 * neither output forwards.
 */
package quickstart.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.Sponsorship
import app.carpool.model.SuccessContent
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import logging.Logger2
import app.onboarding2.SponsorshipUiModel
import app.onboarding2.SuccessScreenUiState
import app.quickstart.common.ExtraResourceIds
import app.ui.snackbar.ResourceIds
import text.TextResource2
import carpool.flow.CarpoolerContentSource
import carpool.flow.CarpoolerContentSource.ContentResult
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * If the saved state never holds a non-null input under the extra key, no content is requested and
 * the initial UI state stays.
 */
class SuccessStepViewModel(
    private val successContentRepository: CarpoolerContentSource,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds the latest result, starting as null; flatMapLatest cancels the previous observation
     * when a new input arrives, so only the current carpooler id's content flows on.
     */
    private val successContentResultState = savedStateHandle
        .getStateFlow<SuccessStepContract.Input?>("extra_key_quick_start_flow", null)
        .filterNotNull()
        .flatMapLatest { quickStartFlow ->
            successContentRepository.observeContent(quickStartFlow.carpoolerId)
        }
        .catch { throwable ->
            Logger2.logError(
                throwable,
                "\uD83C\uDFCE\uFE0F Error while fetching success screen content",
            )
            // Once catch runs, the upstream collection has ended, so this Error is the last result
            // emitted.
            emit(ContentResult.Error)
        }
        .stateInDefault(scope = viewModelScope, initialValue = null)

    /**
     * Error and InvalidAuthToken results are filtered out, so the screen keeps its last success
     * state, or this placeholder without title, subtitle or sponsorship.
     */
    val state = successContentResultState
        .filterIsInstance<ContentResult.Success>()
        .map { successContentResult ->
            successContentResult.content.toUiState()
        }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = SuccessScreenUiState(
                imageResId = ExtraResourceIds.resIdQuickStartBackground,
                title = null,
                subtitle = null,
                sponsorship = null,
                ctaTitleRes = TextResource2(ResourceIds.resIdLogo),
            )
        )

    // Emits once each time the content request reports an invalid auth token
    val events = successContentResultState
        .filterIsInstance<ContentResult.InvalidAuthToken>()
        .map { Unit }
        .shareWithDefault(scope = viewModelScope)

    /**
     * Image and CTA match the initial state, so loading content changes only the text and
     * sponsorship.
     */
    private fun SuccessContent.toUiState() = SuccessScreenUiState(
        imageResId = ExtraResourceIds.resIdQuickStartBackground,
        title = title,
        subtitle = subtitle,
        sponsorship = sponsorship?.toContentItem(),
        ctaTitleRes = TextResource2(ResourceIds.resIdLogo),
    )

    private fun Sponsorship.toContentItem() = SponsorshipUiModel(
        label = label,
        logoUrls = logoUrls,
    )
}
