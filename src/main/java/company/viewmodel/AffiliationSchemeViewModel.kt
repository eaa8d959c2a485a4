/*
 * Turns the repository's validation flow into dialog states for the affiliation scheme screen, and
 * reports close requests as one-shot events. Each ValidationResult becomes a DialogState. The
 * Error and Success dialogs carry a reference to onCloseButtonClicked, so a click in the dialog
 * pushes Unit into closeEvents for the screen to collect.
 */
package company.viewmodel

import androidx.core.os.stateInDefault
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import company.ui.DialogState
import logging.Logger2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import onboarding.OnboardingRepository

internal class AffiliationSchemeViewModel(companyRepository: OnboardingRepository) : ViewModel() {

    /**
     * Created with no replay and no buffer, so an emit reaches only collectors active at that
     * moment, and a close click with nobody collecting is dropped.
     */
    private val mutableCloseEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    internal val closeEvents: SharedFlow<Unit> get() = mutableCloseEvents

    fun onCloseButtonClicked() {
        viewModelScope.launch {
            mutableCloseEvents.emit(Unit)
        }
    }

    // Any failure while loading is logged and shown as an error dialog that can be closed
    val state = companyRepository.validate()
        .map(::toUiState)
        .catch { cause ->
            Logger2.e(cause, "\ud83c\udfe2 Error while fetching the affiliation scheme content")
            // Once catch emits this dialog the upstream has ended, so state holds the error from
            // then on.
            emit(
                DialogState.Error(
                    errorMessageResId = ExtraResourceIds.affiliationErrorMessage,
                    onCloseButtonClicked = ::onCloseButtonClicked
                )
            )
        }.stateInDefault(
            scope = viewModelScope,
            initialValue = null
        )

    /**
     * InvalidAuthToken and Loading are plain objects with no close callback, unlike the Error and
     * Success dialogs.
     */
    private fun toUiState(result: OnboardingRepository.ValidationResult): DialogState = when(result){
        is OnboardingRepository.ValidationResult.Error -> {
            DialogState.Error(
                errorMessageResId = ExtraResourceIds.affiliationErrorMessage,
                onCloseButtonClicked = ::onCloseButtonClicked
            )
        }
        is OnboardingRepository.ValidationResult.InvalidAuthToken -> {
            DialogState.InvalidAuthToken
        }
        is OnboardingRepository.ValidationResult.Progress -> {
            DialogState.Loading
        }
        is OnboardingRepository.ValidationResult.Success -> {
            DialogState.Success(
                title = result.title,
                content = result.content,
                onCloseButtonClicked = ::onCloseButtonClicked
            )
        }
    }

}
