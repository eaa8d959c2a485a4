/*
 * Turns the navigation input saved under "extra_navigation_input" into the request-sent screen's
 * UI state, adding a fixed illustration and call-to-action text. The exposed state is null until
 * an input is present, and it is rebuilt for each new input.
 */
package triprequest.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.R as commonR
import androidx.core.os.stateInDefault
import illustrations.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import navigation.contracts.RequestSentContract
import requestsent.ui.RequestSentUiState
import requestsent.ui.SponsorshipUiModel
import text.TextResource2

internal class RequestSentViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Nulls are dropped so the mapping runs only once an input exists, instead of building a
     * screen state from nothing.
     */
    private val inputFlow =
        savedStateHandle.getStateFlow<RequestSentContract.Input?>("extra_navigation_input", null)
            .filterNotNull()

    /**
     * Sponsorship is set only when both the label and the logo URL list are non-null. If either
     * one is missing, it stays null and no sponsor block is built.
     */
    val state: StateFlow<RequestSentUiState?> = inputFlow.map { input ->
        RequestSentUiState(
            imageResId = R.drawable.ic_request_sent,
            title = input.title,
            description = input.description,
            sponsorship = input.sponsorLabel?.let { sponsorLabel ->
                input.sponsorLogoUrls?.let { sponsorLogoUrls ->
                    SponsorshipUiModel(
                        label = sponsorLabel,
                        logoUrls = sponsorLogoUrls,
                    )
                }
            },
            ctaTitleRes = TextResource2(commonR.string.request_sent_cta),
        )
    }.stateInDefault(viewModelScope, null)
}
