/*
 * Backs a welcome screen that greets the signed-in user by first name, shows an error when the
 * name can't be loaded, and turns the close action into navigation events. A loading flag comes
 * from the saved navigation parameters. The welcome and error content both route their action to
 * onClose. onClose runs the acknowledgement interactor with the parameters' deep link and turns
 * each result into a NavigationState emitted on navigationFlow. Both state flows are computed on
 * defaultDispatcher and held in viewModelScope.
 */
package com.syleto.squirrel.android.home.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import extensions.stateInWithDefault
import interactor.AcknowledgeKlaxitMigrationInteractor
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
import logging.Logger
import params.parametersOfNotNull
import repository.AuthenticatedUserRepository
import state.ContentState
import state.NavigationState
import strings.StringResources
import text.StringResource

class GalratraWelcomeScreenViewModel(
    authenticatedUserRepository: AuthenticatedUserRepository,
    private val savedStateHandle: SavedStateHandle,
    private val acknowledgeGalratraMigrationInteractor: AcknowledgeKlaxitMigrationInteractor,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Loading is true unless navigateToHomeOnCloseAction is true; null parameters give !(false) =
     * true.
     */
    val loadingState: StateFlow<Boolean> = savedStateHandle.parametersOfNotNull()
        .map { !(it?.navigateToHomeOnCloseAction ?: false) }
        .flowOn(defaultDispatcher)
        .stateInWithDefault(viewModelScope, false)

    val contentState: StateFlow<ContentState> = authenticatedUserRepository.loadFirstName()
        .map {
            // A null name throws here, so the catch below turns it into error content instead of
            // failing the flow.
            checkNotNull(it) { "No available authenticated user's first name" }
            welcomeContent(it)
        }
        .catch {
            Logger.e(it, "\uD83C\uDFE0 Failed to initialize the Galratra welcome screen")
            emit(errorContent())
        }
        .flowOn(defaultDispatcher)
        .stateInWithDefault(viewModelScope, ContentState.Loading)

    /**
     * This flow has no replay or buffer, so emit waits for current collectors, and an event
     * emitted while nobody collects is lost.
     */
    private val _navigationEvents: MutableSharedFlow<NavigationState> = MutableSharedFlow()
    val navigationFlow: SharedFlow<NavigationState>
        get() = _navigationEvents

    /**
     * Holds the collection started by the latest onClose, so the next call can cancel it.
     */
    private var closeJob: Job? = null

    /**
     * The error action also calls onClose, so a failed load can still acknowledge and leave the
     * screen.
     */
    private fun errorContent(): ContentState = ContentState.Error(
        message = StringResources.galratraWelcomeError,
        action = this::onClose
    )

    private fun welcomeContent(firstName: String): ContentState = ContentState.Welcome(
        subtitle = StringResource(StringResources.galratraWelcomeSubtitle, firstName),
        content = StringResource(StringResources.galratraWelcomeContent),
        action = this::onClose
    )

    fun onClose() {
        // Each call cancels the previous collection and starts its own in viewModelScope. flatMapLatest cancels an
        // acknowledgement still running when new parameters arrive.
        closeJob?.cancel()
        closeJob = savedStateHandle.parametersOfNotNull()
            .flatMapLatest { params ->
                acknowledgeGalratraMigrationInteractor.acknowledge(params?.deepLinkRawUri).map { result ->
                    result.toNavigationState(params?.navigateToHomeOnCloseAction ?: false)
                }
            }.onEach {
                // This runs inside the launched collection, so it suspends until navigation
                // collectors take the event.
                _navigationEvents.emit(it)
            }.launchIn(viewModelScope)
    }

    /**
     * Success always proceeds and Pending always waits. Only Failure checks the flag: true gives
     * HomeOnClose, while false or missing parameters give Close.
     */
    private fun AcknowledgeKlaxitMigrationInteractor.Result.toNavigationState(
        navigateToHomeOnCloseAction: Boolean
    ): NavigationState = when (this) {
        is AcknowledgeKlaxitMigrationInteractor.Result.Success<*> -> NavigationState.Proceed
        is AcknowledgeKlaxitMigrationInteractor.Result.Pending -> NavigationState.Wait
        is AcknowledgeKlaxitMigrationInteractor.Result.Failure<*> -> if (navigateToHomeOnCloseAction) {
            NavigationState.HomeOnClose
        } else {
            NavigationState.Close
        }
    }
}
