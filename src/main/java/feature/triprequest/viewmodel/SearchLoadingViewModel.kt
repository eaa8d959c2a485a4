/*
 * Exposes the sponsor content shown while a search loads, by mapping the use case's status flow
 * into UI states. The state starts null before any status arrives. Any upstream exception becomes
 * Hidden.
 */
package feature.triprequest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.feature.triprequest.model.SponsorLoadingUiState
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import triprequest.content.SearchLoadingContentUseCase

class SearchLoadingViewModel(
    getSearchLoadingContentUseCase: SearchLoadingContentUseCase
) : ViewModel() {

    /**
     * The use case is invoked once, at construction. Its flow is held in viewModelScope with null
     * meaning nothing known yet.
     */
    val sponsorLoadingState: StateFlow<SponsorLoadingUiState?> = getSearchLoadingContentUseCase()
        .map { status ->
            status.toUiState()
        }
        .catch {
            // After emitting Hidden the upstream has terminated, so no later statuses are mapped.
            emit(SponsorLoadingUiState.Hidden)
        }.stateInDefault(
            scope = viewModelScope,
            initialValue = null
        )

    /**
     * Only SponsorLoading carries data: its title and logoUrl go into Displayed, with logoUrl
     * passed as sponsorLogoUrl.
     */
    private fun SearchLoadingContentUseCase.SearchLoadingStatus.toUiState(): SponsorLoadingUiState {
        return when (this) {
            is SearchLoadingContentUseCase.SearchLoadingStatus.InvalidAuthToken ->
                SponsorLoadingUiState.InvalidAuthToken

            is SearchLoadingContentUseCase.SearchLoadingStatus.NoSponsorLoading ->
                SponsorLoadingUiState.Hidden

            is SearchLoadingContentUseCase.SearchLoadingStatus.SponsorLoading ->
                SponsorLoadingUiState.Displayed(
                    title = title,
                    sponsorLogoUrl = logoUrl
                )
        }
    }
}
