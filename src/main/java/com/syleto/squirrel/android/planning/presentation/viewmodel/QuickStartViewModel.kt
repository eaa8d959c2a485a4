/*
 * Drives the quick-start carpooler section by turning the entry-point config flow into one
 * CarpoolersState stream, which the init block starts loading. Long clicks switch the loaded list
 * into an enabled mode and disableCarpoolers switches it back, rebuilding each UI model only when
 * the flag changes. A carpooler click sends its id on its own stream, while delete options, errors
 * and confirmation messages go out as one-shot UI events. A successful block or removal loads the
 * section again, and every UI model built here points its callbacks back at this view model.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.analytics.AnalyticsTracker
import com.syleto.squirrel.android.common.Logger
import com.syleto.squirrel.android.common.StringResources
import com.syleto.squirrel.android.planning.domain.interactor.GetQuickStartEntryPointConfigInteractor
import com.syleto.squirrel.android.planning.domain.model.CarpoolerItem
import com.syleto.squirrel.android.planning.domain.repository.BlockedUserRepository
import com.syleto.squirrel.android.planning.domain.repository.QuickStartRepository
import com.syleto.squirrel.android.planning.presentation.model.Badge
import com.syleto.squirrel.android.planning.presentation.model.CarpoolersState
import com.syleto.squirrel.android.planning.presentation.model.QuickStartCarpoolerUiModel
import com.syleto.squirrel.android.planning.presentation.model.QuickStartUiEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuickStartViewModel(
    private val getQuickStartEntryPointConfigInteractor: GetQuickStartEntryPointConfigInteractor,
    private val quickStartRepository: QuickStartRepository,
    private val blockedUserRepository: BlockedUserRepository,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, and the fetch started in init writes to this field.
     */
    private val mutableCarpoolersState = MutableStateFlow<CarpoolersState>(CarpoolersState.Idle)

    init {
        // Loading starts as soon as the view model is created, so callers never trigger the first
        // fetch.
        fetchQuickStartSection()
    }

    /**
     * With no replay or buffer, emit suspends until current collectors take the id, and an id
     * emitted while nothing collects is dropped.
     */
    private val mutableCarpoolerClicks = MutableSharedFlow<String>()
    val carpoolerClicks: SharedFlow<String>
        get() = mutableCarpoolerClicks
    private val uiEvents = MutableSharedFlow<QuickStartUiEvent>()
    val carpoolersState: StateFlow<CarpoolersState>
        get() = mutableCarpoolersState
    val events: SharedFlow<QuickStartUiEvent>
        get() = uiEvents

    /**
     * The click is tracked right away, while the id is emitted in a coroutine because emit may
     * suspend.
     */
    internal fun onCarpoolerClick(carpooler: QuickStartCarpoolerUiModel) {
        tracker.trackCarpoolerClick()
        viewModelScope.launch {
            mutableCarpoolerClicks.emit(carpooler.id)
        }
    }

    /**
     * Only records analytics and leaves the carpooler state untouched.
     */
    fun dismissQuickStart() {
        tracker.trackDismiss()
    }

    fun disableCarpoolers() {
        setCarpoolersEnabled(false)
    }

    /**
     * A long click only turns enabled mode on, and disableCarpoolers is the only way here to turn
     * it off.
     */
    internal fun onCarpoolerLongClick() {
        setCarpoolersEnabled(true)
    }

    private fun setCarpoolersEnabled(enabled: Boolean) {
        // Only a loaded list whose enabled flag actually changes gets rebuilt
        mutableCarpoolersState.update { loadedState ->
            if (loadedState is CarpoolersState.Loaded && loadedState.isEnabled != enabled) {
                // Each item is rebuilt with the same id, name and badge, and only isEnabled
                // changes. For example, a Loaded state with isEnabled false becomes true on a long
                // click, and a second long click returns the same state unchanged.
                val updatedCarpoolers = loadedState.carpoolers.map { item ->
                    QuickStartCarpoolerUiModel(
                        id = item.id,
                        name = item.name,
                        badge = item.badge,
                        isEnabled = enabled,
                        onClick = ::onCarpoolerClick,
                        onLongClick = ::onCarpoolerLongClick,
                        onDeleteClick = ::showDeleteOptions
                    )
                }
                loadedState.copy(
                    carpoolers = updatedCarpoolers,
                    isEnabled = enabled
                )
            } else {
                // Loading, Error, Empty, Idle and Outcome states pass through, so toggling before
                // a list has loaded does nothing.
                loadedState
            }
        }
    }

    fun blockMyCarpooler(carpoolerId: String, name: String) {
        // The handler only runs for exceptions thrown by the repository call or the emits, and it
        // logs them with the carpooler's name.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "📅 Error while blocking user $name")
            // The handler itself cannot suspend, so the error event is emitted from a new
            // coroutine.
            viewModelScope.launch {
                uiEvents.emit(QuickStartUiEvent.ShowError(StringResources.genericError))
            }
        }) {
            // Failure shows a generic error, Success emits Done, and Blocked shows the
            // confirmation message and then reloads the section.
            when (val result = blockedUserRepository.block(carpoolerId)) {
                is BlockedUserRepository.BlockResult.Failure ->
                    uiEvents.emit(QuickStartUiEvent.ShowError(StringResources.genericError))
                is BlockedUserRepository.BlockResult.Success ->
                    uiEvents.emit(QuickStartUiEvent.Done)
                is BlockedUserRepository.BlockResult.Blocked -> {
                    uiEvents.emit(QuickStartUiEvent.ShowMessage(StringResources.userBlocked, name))
                    // Starts another collection of the config flow so the state reflects the
                    // block.
                    fetchQuickStartSection()
                }
            }
        }
    }

    fun removeMyCarpooler(carpoolerId: String, name: String) {
        // Follows the same error handling and outcome pattern as blockMyCarpooler, but calls the
        // quick-start repository's remove.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "📅 Error while deleting QuickStart carpooler $name")
            viewModelScope.launch {
                uiEvents.emit(QuickStartUiEvent.ShowError(StringResources.genericError))
            }
        }) {
            when (val result = quickStartRepository.removeCarpooler(carpoolerId)) {
                is QuickStartRepository.RemoveResult.Failure ->
                    uiEvents.emit(QuickStartUiEvent.ShowError(StringResources.genericError))
                is QuickStartRepository.RemoveResult.Success ->
                    uiEvents.emit(QuickStartUiEvent.Done)
                is QuickStartRepository.RemoveResult.Removed -> {
                    uiEvents.emit(QuickStartUiEvent.ShowMessage(StringResources.carpoolerRemoved, name))
                    // Reloads the section after the confirmation message so the list reflects the
                    // removal.
                    fetchQuickStartSection()
                }
            }
        }
    }

    private fun fetchQuickStartSection() {
        // Every interactor result is mapped to a state and written inside map, and launchIn keeps
        // the collection alive for the lifetime of viewModelScope.
        getQuickStartEntryPointConfigInteractor.execute()
            .map { result ->
                val newState = when (result) {
                    is GetQuickStartEntryPointConfigInteractor.Result.Failure -> CarpoolersState.Error(StringResources.genericError)
                    is GetQuickStartEntryPointConfigInteractor.Result.Loading -> CarpoolersState.Loading
                    is GetQuickStartEntryPointConfigInteractor.Result.Idle -> CarpoolersState.Idle
                    is GetQuickStartEntryPointConfigInteractor.Result.Outcome -> {
                        CarpoolersState.Outcome(title = result.title, description = result.description)
                    }
                    is GetQuickStartEntryPointConfigInteractor.Result.Loaded -> {
                        // A freshly loaded list always starts disabled, even if enabled mode was
                        // on before the reload.
                        CarpoolersState.Loaded(
                            carpoolers = result.carpoolers.map { result -> result.toUiModel() },
                            hasMore = result.hasMore,
                            nextPage = result.nextPage,
                            isEnabled = false
                        )
                    }
                    is GetQuickStartEntryPointConfigInteractor.Result.Empty -> CarpoolersState.Empty
                }
                mutableCarpoolersState.update { newState }
            }
            .catch { error ->
                Logger.error(error, "Error while fetching quickstart carpoolers")
                // This catch sees exceptions from the interactor flow and from the mapping above,
                // and after it runs the collection stops with the Error state in place.
                mutableCarpoolersState.update { CarpoolersState.Error(StringResources.genericError) }
            }.launchIn(viewModelScope)
    }

    private fun CarpoolerItem.toUiModel(): QuickStartCarpoolerUiModel {
        return QuickStartCarpoolerUiModel(
            id = id,
            name = name,
            badge = if (isPrimary) {
                // Primary wins when both flags are set, so an item with isPrimary and isSecondary
                // both true gets Badge.Primary, and one with neither gets Badge.Default.
                Badge.Primary(status)
            } else if (isSecondary) {
                Badge.Secondary(status)
            } else {
                Badge.Default(status)
            },
            isEnabled = false,
            onClick = ::onCarpoolerClick,
            onLongClick = ::onCarpoolerLongClick,
            onDeleteClick = ::showDeleteOptions
        )
    }

    /**
     * Passed to each UI model as onDeleteClick and only emits an event, leaving the choice between
     * block and remove to the collector.
     */
    internal fun showDeleteOptions(id: String, name: String) {
        viewModelScope.launch {
            uiEvents.emit(QuickStartUiEvent.ShowDeleteOptions(id, name))
        }
    }
}
