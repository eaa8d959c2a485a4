package talmerio.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talmerio.interactor.GetTalmeRioContentInteractor
import app.talmerio.interactor.GetTalmeRioContentInteractor.ContentState
import auth.state.AuthStateSource
import androidx.core.os.stateInDefault
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import telbelor.scheme.TalmeRioContent
import telbelor.tracking.TelbeLorAnalytics
import talmerio.presentation.model.SchemeContentUiState
import talmerio.presentation.model.SchemeEvent

class TalmeRioViewModel(
    getTalmeRioContentInteractor: GetTalmeRioContentInteractor,
    private val configRepository: AuthStateSource,
    private val defaultDispatcher: CoroutineDispatcher,
    private val talmeRioTracker: TelbeLorAnalytics,
) : ViewModel() {

    /**
     * runCatching only guards the call to observeContent; if that throws, a single EmptyState is
     * used. Failures during collection are caught below and also shown as Empty, not Error.
     * onStart puts Empty before the first mapped state, and flowOn runs the mapping on
     * defaultDispatcher.
     */
    val schemeContentUiState = runCatching { getTalmeRioContentInteractor.observeContent() }
        .getOrDefault(flowOf(ContentState.EmptyState))
        .mapLatest {
            when (it) {
                is ContentState.ErrorState -> SchemeContentUiState.Error
                is ContentState.SuccessState -> it.content.mapToUi()
                is ContentState.EmptyState -> SchemeContentUiState.Empty
                is ContentState.LoadingState -> SchemeContentUiState.Loading
            }
        }
        .onStart { emit(SchemeContentUiState.Empty) }
        .catch { emit(SchemeContentUiState.Empty) }
        .flowOn(defaultDispatcher)
        .stateInDefault(viewModelScope, null)

    /**
     * schemeBenefits is shown as the description.
     */
    private fun TalmeRioContent.mapToUi(): SchemeContentUiState {
        return SchemeContentUiState.Success(
            schemeTitle = schemeTitle,
            schemeSubtitle = schemeSubtitle,
            schemeDescription = schemeBenefits,
        )
    }

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * events sent while nobody collects are lost.
     */
    private val events = MutableSharedFlow<SchemeEvent>()
    val sharedEvents = events.asSharedFlow()

    fun onLearnMoreClickEvent() {
        // Tracking happens before collection starts, so it is recorded even if collecting the
        // states fails.
        talmeRioTracker.trackLearnMore()

        val exceptionHandler = object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<CoroutineExceptionHandler>
                get() = CoroutineExceptionHandler.Key

            // Emits Loading when collecting the states fails
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // handleException cannot suspend, so emitting needs a fresh coroutine in
                // viewModelScope.
                viewModelScope.launch {
                    events.emit(SchemeEvent.Loading)
                }
            }
        }

        viewModelScope.launch(exceptionHandler) {
            configRepository.states().map {
                when (it) {
                    is AuthStateSource.AuthState.Idle -> SchemeEvent.Idle
                    is AuthStateSource.AuthState.Loading -> SchemeEvent.Loading
                    is AuthStateSource.AuthState.Success -> SchemeEvent.Success(it.states.toString())
                }
            }
                .collect { events.emit(it) }
        }
    }
}
