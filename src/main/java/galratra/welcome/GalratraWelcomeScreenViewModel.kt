/*
 * Runs the welcome screen shown for the Galratra migration. It turns the observed token value into
 * a greeting state and hides the banner based on the saved navigation input. On close it runs the
 * acknowledge interactor and relays each state as a one-shot event. Both the success and error
 * states point their close action at onClose. onClose reads the same saved input for the origin
 * uri and for the flag that picks between navigating home and closing.
 */
package galratra.welcome

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chatstatus.AcknowledgeGalratraMigrationInteractor
import app.chatstatus.AcknowledgeGalratraMigrationInteractor.AcknowledgeState
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import deeplink.AuthTokenProvider
import logging.Logger
import navigation2.getWelcomeInputFlow
import text.StringResource
import ui.Event
import ui.UiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class GalratraWelcomeScreenViewModel(
    authenticatedUserRepository: AuthTokenProvider,
    private val savedStateHandle: SavedStateHandle,
    private val acknowledgeGalratraMigrationInteractor: AcknowledgeGalratraMigrationInteractor,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    // Hidden unless the screen was opened with the navigate-to-home flag.
    val bannerHidden: StateFlow<Boolean> = savedStateHandle
        .getWelcomeInputFlow()
        .map { it?.navigateToHomeOnCloseAction != true }
        .flowOn(defaultDispatcher)
        .stateInDefault(viewModelScope, initialValue = false)

    /**
     * A null value fails checkNotNull with an IllegalStateException, which the catch below turns
     * into the error state, as it does any upstream failure.
     */
    val contentState: StateFlow<UiState> = authenticatedUserRepository
        .observeToken()
        .map { authenticatedUserFirstName ->
            checkNotNull(authenticatedUserFirstName) {
                "No available authenticated user's first name"
            }
            createWelcomeContent(authenticatedUserFirstName)
        }
        .catch { cause ->
            Logger.error(cause, "\ud83c\udfe0 Failed to initialize the Galratra welcome screen")
            // Once the fallback is emitted the flow completes, so later token values cannot
            // replace the error state.
            emit(createFallbackContent())
        }
        .flowOn(defaultDispatcher)
        .stateInDefault(viewModelScope, UiState.Progress)

    /**
     * Has no replay, so events emitted while nothing collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> get() = eventFlow

    /**
     * Holds the running acknowledge collection, so a repeated close replaces it rather than
     * starting a second one in parallel.
     */
    private var closeJob: Job? = null

    private fun createFallbackContent(): UiState {
        return UiState.Error(
            errorMessage = ExtraResourceIds.WELCOME_ERROR_MESSAGE,
            onClose = ::onClose
        )
    }

    private fun createWelcomeContent(authenticatedUserFirstName: String): UiState {
        return UiState.Success(
            header = StringResource(ExtraResourceIds.WELCOME_TITLE, authenticatedUserFirstName),
            subHeader = StringResource(ExtraResourceIds.WELCOME_MESSAGE),
            onClose = ::onClose
        )
    }

    /**
     * Only Completed depends on the flag. With true it maps to NavigateToHome; with false or no
     * saved input it maps to Close.
     */
    private fun AcknowledgeState.toEvent(navigateToHomeOnCloseAction: Boolean): Event {
        return when (this) {
            is AcknowledgeState.Progress -> Event.Progress
            is AcknowledgeState.InvalidAuthToken -> Event.InvalidAuthToken
            is AcknowledgeState.Completed ->
                if (navigateToHomeOnCloseAction) Event.NavigateToHome
                else Event.Close
        }
    }

    /**
     * Each call cancels the previous collection and starts a new one. A new saved input cancels
     * the running acknowledge and restarts it with the new uri.
     */
    fun onClose() {
        closeJob?.cancel()
        // A null input passes a null uri and treats the flag as false. The job runs in
        // viewModelScope, so clearing the ViewModel cancels it.
        closeJob = savedStateHandle.getWelcomeInputFlow()
            .flatMapLatest { input ->
                acknowledgeGalratraMigrationInteractor
                    .acknowledge(input?.originUri)
                    .map { it.toEvent(navigateToHomeOnCloseAction = input?.navigateToHomeOnCloseAction == true) }
            }
            .onEach { eventFlow.emit(it) }
            .launchIn(viewModelScope)
    }
}
