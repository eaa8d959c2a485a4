/*
 * Turns the entry-point configuration stream into one UI state for the quick-start carpooler
 * section, and turns user actions on that section into one-shot events. getQuickStartSection
 * collects the interactor's flow in viewModelScope, maps each entry-point state to a view state
 * and writes it into uiStateFlow, and failures become an error state. Each carpooler item model
 * holds references to this view model's click, long-click and remove handlers, so taps on items
 * are handled here. Long click and disableCarpoolerSelection toggle edition mode on a
 * QuickStartState only. Remove and block call the repositories, report outcomes through eventFlow
 * and reload the section on some results.
 */
package planning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.PlanningAnalyticsTracker
import app.carpool.quickstart.CarpoolerPicture
import app.carpool.quickstart.CarpoolerUiModel as QuickStartCarpoolerUiModel
import app.carpool.quickstart.QuickStartViewState
import app.carpool.quickstart.SaveProfileResult
import app.carpool2.QuickStartCarpooler
import app.carpool3.CarpoolerRepository
import app.carpool3.SubscriptionChecker
import app.quickstart.common.ExtraResourceIds
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import logging.Logger2
import planning.interactor.QuickStartEntryPointUseCase

/**
 * Coroutines started here run in viewModelScope and are cancelled when the view model is cleared.
 */
internal class QuickStartViewModel(
    private val getQuickStartEntryPointConfigInteractor: QuickStartEntryPointUseCase,
    private val quickStartRepository: CarpoolerRepository,
    private val blockedUserRepository: SubscriptionChecker,
    private val tracker: PlanningAnalyticsTracker,
) : ViewModel() {

    /**
     * Created with no replay and no buffer: emit suspends until every current collector takes the
     * value, and a value emitted while nobody collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<SaveProfileResult>()
    /**
     * Carries the id of a tapped carpooler to the view, under the same no-replay rules as
     * eventFlow.
     */
    private val carpoolerClickFlow = MutableSharedFlow<String>()
    /**
     * Starts as LoadingState so the view has a value before the first entry-point state arrives.
     */
    private val uiStateFlow = MutableStateFlow<QuickStartViewState>(QuickStartViewState.LoadingState)

    /**
     * Initializers and init blocks run in textual order, so uiStateFlow must stay declared above
     * this block, because collection may write to it straight away.
     */
    init {
        getQuickStartSection()
    }

    /**
     * Read-only views of the private flows, so collectors cannot emit into them.
     */
    val events: SharedFlow<SaveProfileResult> = eventFlow
    val carpoolerClicks: SharedFlow<String> = carpoolerClickFlow
    val uiState: StateFlow<QuickStartViewState> = uiStateFlow

    /**
     * Each call starts a new collection in viewModelScope; removeMyCarpooler and blockMyCarpooler
     * call it again after certain results.
     */
    private fun getQuickStartSection() {
        // The when below is used as a value with no else branch, so every entry-point state type
        // must be mapped here for the code to compile.
        getQuickStartEntryPointConfigInteractor.getEntryPointConfig()
            .map { entryPointState ->
                val newState = when (entryPointState) {
                    is QuickStartEntryPointUseCase.EntryPointState.EntryPointErrorState ->
                        QuickStartViewState.ErrorState(ExtraResourceIds.genericErrorMessage)
                    is QuickStartEntryPointUseCase.EntryPointState.EntryPointInvalidAuthTokenState ->
                        QuickStartViewState.InvalidAuthTokenState
                    is QuickStartEntryPointUseCase.EntryPointState.EntryPointLoadingState ->
                        QuickStartViewState.LoadingState
                    is QuickStartEntryPointUseCase.EntryPointState.EntryPointNewbieState ->
                        QuickStartViewState.NewbieState(
                            entryPointState.ctaLabel,
                            entryPointState.description,
                        )
                    is QuickStartEntryPointUseCase.EntryPointState.EntryPointQuickStartState ->
                        QuickStartViewState.QuickStartState(
                            pastCarpoolers = entryPointState.pastCarpoolers
                                .map { mapCarpoolerToUiModel(it) },
                            newMemberEnabled = entryPointState.isNewMemberEnabled,
                            ctaLabel = entryPointState.newMemberCtaLabel,
                            editionModeEnabled = false
                        )
                    is QuickStartEntryPointUseCase.EntryPointState.EntryPointNoneState ->
                        QuickStartViewState.NoneState
                }
                // The new state replaces whatever is current, including an edit-mode
                // QuickStartState, so a reload always comes back with edition mode off.
                uiStateFlow.update { newState }
            }
            .catch { exception ->
                Logger2.logError(
                    exception,
                    "Error while fetching quickstart carpoolers"
                )
                // catch sees exceptions from the interactor's flow and from the map above; after
                // it runs the flow completes, so no further states arrive until
                // getQuickStartSection is called again.
                uiStateFlow.update { QuickStartViewState.ErrorState(ExtraResourceIds.genericErrorMessage) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Builds an item model with edition mode off and handlers bound to this view model.
     */
    private fun mapCarpoolerToUiModel(carpooler: QuickStartCarpooler): QuickStartCarpoolerUiModel {
        return QuickStartCarpoolerUiModel(
            id = carpooler.id,
            firstName = carpooler.firstName,
            picture = when {
                // The first matching flag wins: a carpooler with both isTelbeLor and
                // isIdentityVerified gets TelbeLorPicture, one with only isIdentityVerified gets
                // IdentityVerifiedPicture, and one with neither gets BasicPicture.
                carpooler.isTelbeLor -> CarpoolerPicture.TelbeLorPicture(carpooler.pictureUrl)
                carpooler.isIdentityVerified -> CarpoolerPicture.IdentityVerifiedPicture(carpooler.pictureUrl)
                else -> CarpoolerPicture.BasicPicture(carpooler.pictureUrl)
            },
            editionMode = false,
            onCarpoolerClick = ::onCarpoolerClick,
            onCarpoolerLongClick = ::onCarpoolerLongClick,
            onRemove = ::showDeleteOptions
        )
    }

    /**
     * Bound as onRemove on each item. It removes nothing itself and only emits a UserEdition event
     * with the id and name; emitting from a coroutine is needed because emit suspends.
     */
    internal fun showDeleteOptions(id: String, name: String) {
        viewModelScope.launch {
            eventFlow.emit(SaveProfileResult.UserEdition(userId = id, userName = name))
        }
    }

    /**
     * Bound as each item's long-click handler and turns edition mode on.
     */
    internal fun onCarpoolerLongClick() {
        setCarpoolersEnabled(true)
    }

    fun disableCarpoolerSelection() {
        setCarpoolersEnabled(false)
    }

    /**
     * For example, a QuickStartState with editionModeEnabled false and three items, passed true,
     * gets all three items rebuilt with editionMode true and the flag set. Passed false, the same
     * state object is returned, so the StateFlow emits nothing new. Any other state is left
     * unchanged.
     */
    private fun setCarpoolersEnabled(editionModeEnabled: Boolean) {
        uiStateFlow.update { viewState ->
            when (viewState) {
                is QuickStartViewState.QuickStartState -> {
                    if (viewState.editionModeEnabled != editionModeEnabled) {
                        // Items keep id, first name and picture, and the same three handlers are
                        // bound again.
                        val updatedCarpoolers = viewState.pastCarpoolers
                            .map { carpooler ->
                                QuickStartCarpoolerUiModel(
                                    id = carpooler.id,
                                    firstName = carpooler.firstName,
                                    picture = carpooler.picture,
                                    editionMode = editionModeEnabled,
                                    onCarpoolerClick = ::onCarpoolerClick,
                                    onCarpoolerLongClick = ::onCarpoolerLongClick,
                                    onRemove = ::showDeleteOptions
                                )
                            }
                        viewState.copy(
                            pastCarpoolers = updatedCarpoolers,
                            editionModeEnabled = editionModeEnabled
                        )
                    } else {
                        viewState
                    }
                }
                else -> {
                    //no-op when view state is not QuickStart
                    viewState
                }
            }
        }
    }

    /**
     * The tap is tracked at once, and the id is then emitted from a coroutine because emit
     * suspends.
     */
    internal fun onCarpoolerClick(quickStartCarpoolerUiModel: QuickStartCarpoolerUiModel) {
        tracker.trackQuickstartInviteClick()
        viewModelScope.launch {
            carpoolerClickFlow.emit(quickStartCarpoolerUiModel.id)
        }
    }

    /**
     * Error and InvalidAuthToken results only produce events. Exceptions thrown by removeCarpooler
     * or by the emits go to RemoveCarpoolerExceptionHandler instead.
     */
    fun removeMyCarpooler(carpoolerId: String, name: String) {
        viewModelScope.launch(RemoveCarpoolerExceptionHandler(name)) {
            when (val result = quickStartRepository.removeCarpooler(carpoolerId)) {
                is CarpoolerRepository.CarpoolerRemovalResult.Error ->
                    eventFlow.emit(SaveProfileResult.ErrorResult(ExtraResourceIds.genericErrorMessage))
                is CarpoolerRepository.CarpoolerRemovalResult.InvalidAuthToken -> eventFlow.emit(
                    SaveProfileResult.InvalidAuthTokenResult
                )
                is CarpoolerRepository.CarpoolerRemovalResult.Success -> {
                    eventFlow.emit(
                        SaveProfileResult.SuccessResult(
                            ExtraResourceIds.carpoolerRemovedMessage,
                            name
                        )
                    )
                    // Reloads the section only on success, which also resets edition mode.
                    getQuickStartSection()
                }
            }
        }
    }

    /**
     * Follows the same pattern as removeMyCarpooler, using checkSubscription and
     * BlockCarpoolerExceptionHandler.
     */
    fun blockMyCarpooler(carpoolerId: String, name: String) {
        viewModelScope.launch(BlockCarpoolerExceptionHandler(name)) {
            when (val result = blockedUserRepository.checkSubscription(carpoolerId)) {
                is SubscriptionChecker.SubscriptionResult.SubscribedResult ->
                    eventFlow.emit(SaveProfileResult.InvalidAuthTokenResult)
                is SubscriptionChecker.SubscriptionResult.LoadingSubscriptionResult -> {
                    eventFlow.emit(
                        SaveProfileResult.SuccessResult(
                            ExtraResourceIds.carpoolerBlockedMessage,
                            name
                        )
                    )
                    // Only the LoadingSubscriptionResult branch reloads the section.
                    getQuickStartSection()
                }
                is SubscriptionChecker.SubscriptionResult.UnsubscribedResult ->
                    eventFlow.emit(SaveProfileResult.ErrorResult(ExtraResourceIds.genericErrorMessage))
            }
        }
    }

    /**
     * Added to the remove coroutine's context, so exceptions that escape that coroutine are passed
     * here; cancellation exceptions are not. handleException is not a suspend function, so it
     * launches a new coroutine to emit the generic error event.
     */
    private inner class RemoveCarpoolerExceptionHandler(private val userName: String) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.logError(
                exception,
                "\uD83D\uDCC5 Error while deleting QuickStart carpooler $userName"
            )
            viewModelScope.launch {
                eventFlow.emit(SaveProfileResult.ErrorResult(ExtraResourceIds.genericErrorMessage))
            }
        }
    }

    /**
     * Reports a new-members button click to the tracker.
     */
    fun trackScreenExit() {
        tracker.trackQuickstartNewMembersButtonClick()
    }

    /**
     * Works like RemoveCarpoolerExceptionHandler for failures while blocking; only the log message
     * differs.
     */
    private inner class BlockCarpoolerExceptionHandler(
        private val userName: String
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.logError(
                exception,
                "\uD83D\uDCC5 Error while blocking user $userName"
            )
            viewModelScope.launch {
                eventFlow.emit(SaveProfileResult.ErrorResult(ExtraResourceIds.genericErrorMessage))
            }
        }
    }
}
