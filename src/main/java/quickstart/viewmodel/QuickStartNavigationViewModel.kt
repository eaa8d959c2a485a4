/*
 * Turns two saved-state navigation inputs and direct UI calls into a single stream of
 * QuickStartNavigationEvent for the screen to collect. The external input is resolved through
 * CarpoolerIdResolver and then mapped to an onboarding step. The internal input is mapped straight
 * to a step. Each pipeline wraps its input flow in an inner Flow whose collector handles each
 * value and then emits Unit. The `launchIn` call runs both pipelines in `viewModelScope`.
 * `cancel`, `navigateBack` and `navigateToStep` each launch a coroutine that emits one event.
 */
package quickstart.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import carpool.flow.CarpoolerIdResolver
import carpool.flow.CarpoolerIdResolver.ResolveResult
import app.navigation.QuickstartContract
import model.QuickStartNavigationEvent
import app.onboarding2.OnboardingState
import app.quickstart.common.ExtraResourceIds
import app.quickstart.mapping.NextStepToActionMapper
import app.quickstart.mapping.UiInputToActionMapper
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import quickstart.tracking.QuickstartEventTracker

class QuickStartNavigationViewModel(
    savedStateHandle: SavedStateHandle,
    private val quickStartRepository: CarpoolerIdResolver,
    private val nextStepMapper: NextStepToActionMapper,
    private val internalQuickStartContractInputMapper: UiInputToActionMapper,
    private val tracker: QuickstartEventTracker
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped, and `emit`
     * suspends until current subscribers take it.
     */
    private val mutableNavigationEvents = MutableSharedFlow<QuickStartNavigationEvent>()
    val navigationEvents: SharedFlow<QuickStartNavigationEvent>
        get() = mutableNavigationEvents

    init {
        // Handle the external navigation input
        ExternalNavigationFlow(
            savedStateHandle.getStateFlow<QuickstartContract.Input?>(EXTRA_QUICKSTART_PAST_CARPOOLERS_KEY, null)
                .filterNotNull()
        )
            .catch { error ->
                Logger2.error(error, "🏎️ Error while processing the external navigation input")
                // After `catch` runs, this pipeline has completed, so later values under the key
                // are no longer handled.
                mutableNavigationEvents.emit(QuickStartNavigationEvent.ShowError(ExtraResourceIds.errorMessage))
            }
            .onStart {
                // `onStart` runs before the input is collected, so Ready is emitted ahead of any
                // event caused by the external input.
                mutableNavigationEvents.emit(QuickStartNavigationEvent.Ready)
            }
            .launchIn(viewModelScope)

        // Handle the internal navigation input
        InternalNavigationFlow(
            savedStateHandle.getStateFlow<com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract.Input?>(NEW_MEMBER_NAV_INPUT_KEY, null)
                .filterNotNull()
        )
            .catch { error ->
                Logger2.error(error, "🏎️ Error while processing the internal navigation input")
                mutableNavigationEvents.emit(QuickStartNavigationEvent.ShowError(ExtraResourceIds.errorMessage))
            }
            .launchIn(viewModelScope)
    }

    fun cancel() {
        // The click is tracked synchronously, before the Cancel event is emitted.
        tracker.trackSummaryClosePageButtonClick()
        viewModelScope.launch {
            mutableNavigationEvents.emit(QuickStartNavigationEvent.Cancel)
        }
    }

    fun navigateBack() {
        viewModelScope.launch {
            mutableNavigationEvents.emit(QuickStartNavigationEvent.NavigateBack)
        }
    }

    fun navigateToStep(step: OnboardingState) {
        viewModelScope.launch {
            mutableNavigationEvents.emit(QuickStartNavigationEvent.NavigateToStep(step))
        }
    }

    private inner class ExternalNavigationFlow(
        private val flow: Flow<QuickstartContract.Input>
    ) : Flow<Unit> {

        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(ExternalNavigationCollector(collector))
        }

        private inner class ExternalNavigationCollector(
            private val collector: FlowCollector<Unit>
        ) : FlowCollector<QuickstartContract.Input> {

            override suspend fun emit(value: QuickstartContract.Input) {
                val result = quickStartRepository
                    .resolve(value.carpoolerId)

                // For Success, nextStepMapper turns the result's nextStep into an OnboardingState.
                // NotFound shows the generic error message, and Unauthorized shows the
                // unauthorized event.
                when (result) {
                    is ResolveResult.Success -> navigateToStep(
                        nextStepMapper.map(result.nextStep)
                    )
                    is ResolveResult.NotFound ->
                        mutableNavigationEvents.emit(QuickStartNavigationEvent.ShowError(ExtraResourceIds.errorMessage))
                    is ResolveResult.Unauthorized ->
                        mutableNavigationEvents.emit(QuickStartNavigationEvent.ShowUnauthorized)
                }
                // One Unit is emitted per handled input; `launchIn` discards it, but it still
                // marks completion of each value.
                collector.emit(Unit)
            }
        }
    }

    private inner class InternalNavigationFlow(
        private val flow: Flow<QuickStartContract.Input>
    ) : Flow<Unit> {

        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(InternalNavigationCollector(collector))
        }

        private inner class InternalNavigationCollector(
            private val collector: FlowCollector<Unit>
        ) : FlowCollector<QuickStartContract.Input> {

            override suspend fun emit(value: QuickStartContract.Input) {
                // Internal input needs no resolution; the mapper yields the OnboardingState
                // directly.
                navigateToStep(
                    internalQuickStartContractInputMapper.map(value)
                )
                collector.emit(Unit)
            }
        }
    }

    companion object {
        /**
         * Callers must store the navigation input in SavedStateHandle under exactly these keys for
         * the pipelines in `init` to see it.
         */
        const val EXTRA_QUICKSTART_PAST_CARPOOLERS_KEY = "extra_key_quickstart_past_carpoolers_nav_input"
        const val NEW_MEMBER_NAV_INPUT_KEY = "extra_new_member_nav_input"
    }
}
