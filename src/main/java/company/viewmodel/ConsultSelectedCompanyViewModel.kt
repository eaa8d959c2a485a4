/*
 * Exposes the selected company from saved navigation state as nullable UI state whose callback
 * runs onDelete. onDelete collects the repository's status stream and turns each status into a
 * one-shot screen event; stream failures are logged and shown as a generic error event.
 */
package company.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.CompanyAnalytics
import com.syleto.squirrel.android.company.presentation.ui.getCompanyStateFlow
import common.R
import company.ui.CompanyUiModel
import company.ui.ConsultSelectedCompanyEvent
import company.ui.ConsultSelectedCompanyUiState
import androidx.core.os.stateInDefault
import logging.Logger
import kotlinx.coroutines.flow.*
import onboarding.OnboardingRepository

internal class ConsultSelectedCompanyViewModel(
    savedStateHandle: SavedStateHandle,
    private val companyRepository: OnboardingRepository,
    private val tracker: CompanyAnalytics
) : ViewModel() {

    val state: StateFlow<ConsultSelectedCompanyUiState?> = savedStateHandle.getCompanyStateFlow()
        .map { it?.toState() }
        .stateInDefault(viewModelScope, null)

    /**
     * With no replay or buffer, events emitted while nothing collects are lost.
     */
    private val events = MutableSharedFlow<ConsultSelectedCompanyEvent>()

    val eventFlow: SharedFlow<ConsultSelectedCompanyEvent>
        get() = events

    /**
     * Each call starts a separate collection that is not cancelled by later calls, and it tracks
     * the click once before the first status arrives.
     */
    internal fun onDelete() {
        companyRepository.observeStatus()
            .map { it.toDeleteEvent() }
            .onStart { tracker.trackDeleteCompanyClick() }
            .onEach(events::emit)
            .catch {
                Logger.e(it, "🏢 Error when deleting company")
                events.emit(ConsultSelectedCompanyEvent.ShowError(R.string.verification_error_general))
            }
            .launchIn(viewModelScope)
    }

    /**
     * No else branch, so every new StatusResult subtype needs a case here.
     */
    private fun OnboardingRepository.StatusResult.toDeleteEvent(): ConsultSelectedCompanyEvent =
        when (this) {
            is OnboardingRepository.StatusResult.Progress -> ConsultSelectedCompanyEvent.Loading
            is OnboardingRepository.StatusResult.InvalidAuthToken ->
                ConsultSelectedCompanyEvent.SessionExpired
            is OnboardingRepository.StatusResult.Error ->
                ConsultSelectedCompanyEvent.ShowError(R.string.verification_error_general)
            is OnboardingRepository.StatusResult.Success -> ConsultSelectedCompanyEvent.Deleted
        }

    private fun CompanyUiModel.toState() = ConsultSelectedCompanyUiState(
        displayName,
        logoUrl,
        ::onDelete
    )
}
