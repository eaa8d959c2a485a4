/*
 * Drives a carpool preferences screen from one mutable UI state. Each fetch result updates that
 * state to an error, a logout navigation or mapped content. The public state combines the fetch
 * flow with it, so observing the screen keeps the fetch collected. A category click logs analytics
 * and opens a bottom sheet whose dismiss and proposal callbacks point back here. A proposal hides
 * the sheet, shows loading and sends the new status to the repository, restarting the fetch on
 * success.
 */
package app.tortalio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.ContentRepository
import androidx.core.os.SharingRestartable
import sharing.defaultSharingStarted
import androidx.core.os.sharingRestartable
import androidx.core.os.stateInDefault
import app.quickstart.common.ExtraResourceIds
import text.TextResource
import text.TextResource2
import carpool.preference.mapper.CarpoolPreferenceFormMapper
import carpool.preference.mapper.TortaLioMapper
import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolPreferenceItem
import carpool.preferences.CarpoolStatus
import carpool.preferences2.GetTortaLioUseCase
import valletra.TortaLioNavigation
import valletra.TortaLioUiState
import lannovik.analytics.LannoVikTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("UnusedPrivateProperty", "MagicNumber")
internal class TortaLioViewModel(
    getTortaLioUseCase: GetTortaLioUseCase,
    private val tortaLioMapper: TortaLioMapper,
    private val repository: ContentRepository,
    private val formMapper: CarpoolPreferenceFormMapper,
    private val tracker: LannoVikTracker,
) : ViewModel() {

    /**
     * Passed as the started policy of the fetch flow's stateIn; calling restart() after a
     * successful status update is what runs the fetch again.
     */
    private val retryTrigger: SharingRestartable = defaultSharingStarted().sharingRestartable()

    /**
     * Folds each use case result into mutableState. Error keeps the current content and shows the
     * default message, InvalidAuthToken requests logout, and Success clears any error and maps the
     * content with onCategoryClick as its click callback. The value held by stateIn is never read.
     */
    private val fetchResultFlow = getTortaLioUseCase()
        .onEach { result ->
            mutableState.update { state ->
                when (result) {
                    is GetTortaLioUseCase.Result.Error ->
                        state.copy(
                            isLoading = false,
                            errorMessageRes = TextResource2(ExtraResourceIds.defaultErrorMessage),
                        )

                    is GetTortaLioUseCase.Result.InvalidAuthToken ->
                        state.copy(
                            isLoading = false,
                            navigation = TortaLioNavigation.Logout,
                        )

                    is GetTortaLioUseCase.Result.Success ->
                        state.copy(
                            isLoading = false,
                            errorMessageRes = null,
                            content = tortaLioMapper.map(result.content, ::onCategoryClick),
                        )
                }
            }
        }
        .stateIn(viewModelScope, retryTrigger, null)

    private val mutableState = MutableStateFlow(DEFAULT_STATE)

    // The fetch flow is combined in only to keep it collected while the state is observed.
    val state: StateFlow<TortaLioUiState> = combine(
        fetchResultFlow,
        mutableState,
    ) { _, state ->
        state
    }.stateInDefault(viewModelScope, DEFAULT_STATE)

    fun onBottomSheetDismiss() {
        // With no content loaded, content stays null and nothing changes.
        mutableState.update { state -> state.copy(content = state.content?.copy(bottomSheet = null)) }
    }

    fun onCategoryClick(item: CarpoolPreferenceItem) {
        // Tracking runs before the sheet is built, so it is recorded even when content is null and
        // no sheet appears.
        trackCategorySelection(item)

        mutableState.update { state ->
            state.copy(
                content = state.content?.copy(
                    bottomSheet = formMapper.map(
                        item.category,
                        item.form,
                        CarpoolPreferenceFormMapper.ActionsHandler(::onBottomSheetDismiss, ::onProposalClick),
                    ),
                ),
            )
        }
    }

    fun onProposalClick(input: ProposalClickInput) {
        // The sheet is closed and loading is set synchronously, before the repository call
        // suspends.
        mutableState.update { state ->
            state.copy(
                isLoading = true,
                content = state.content?.copy(bottomSheet = null),
            )
        }

        viewModelScope.launch {
            // Success leaves isLoading true; it turns false only when the restarted fetch emits a
            // result.
            when (repository.updateStatus(input.category, input.status)) {
                is ContentRepository.SyncResult.Error ->
                    mutableState.update { state ->
                        state.copy(
                            isLoading = false,
                            errorMessageRes = DEFAULT_ERROR,
                        )
                    }

                is ContentRepository.SyncResult.InvalidAuthToken ->
                    mutableState.update { state ->
                        state.copy(
                            isLoading = false,
                            navigation = TortaLioNavigation.Logout,
                        )
                    }

                is ContentRepository.SyncResult.Success -> retryTrigger.restart()
            }
        }
    }

    fun clearError() {
        mutableState.update { state ->
            state.copy(errorMessageRes = null)
        }
    }

    fun trackScreen() {
        tracker.trackPageView()
    }

    private fun trackCategorySelection(item: CarpoolPreferenceItem) {
        // A null status means the category has none yet and counts as an add; any of the three set
        // statuses counts as a modify.
        when (item.status) {
            null -> tracker.trackAddClick(item.category)
            CarpoolStatus.NO, CarpoolStatus.PARTIAL, CarpoolStatus.OK -> tracker.trackModifyClick(item.category)
        }
    }

    internal data class ProposalClickInput(
        val category: CarpoolCategory,
        val status: CarpoolStatus,
    )

    internal companion object {
        /**
         * Starts in loading so the screen waits for the first fetch result.
         */
        private val DEFAULT_STATE = TortaLioUiState(isLoading = true)
        /**
         * The same message the fetch Error branch builds inline.
         */
        private val DEFAULT_ERROR: TextResource = TextResource2(ExtraResourceIds.defaultErrorMessage)
    }
}
