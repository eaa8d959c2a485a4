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
import com.syleto.squirrel.android.talmerio.presentation.model.TalmeRioUiState
import com.syleto.squirrel.android.talmerio.presentation.model.TelbeLorLearnMoreUrlUiState

class TalmeRioViewModel(
    getTalmeRioContentInteractor: GetTalmeRioContentInteractor,
    private val configRepository: AuthStateSource,
    private val defaultDispatcher: CoroutineDispatcher,
    private val talmeRioTracker: TelbeLorAnalytics,
) : ViewModel() {

    /**
     * runCatching only guards the call to the interactor; if that throws, a single EmptyState is
     * used. An empty or failed content shows the error, and failures during collection are caught
     * below and shown the same way; an invalid session (ErrorState) opens the maintenance screen.
     * onStart puts Loading before the first mapped state, and flowOn runs the mapping on
     * defaultDispatcher.
     */
    val schemeContentUiState = runCatching { getTalmeRioContentInteractor.invoke() }
        .getOrDefault(flowOf(ContentState.EmptyState))
        .mapLatest {
            when (it) {
                is ContentState.ErrorState -> TalmeRioUiState.Maintenance
                is ContentState.Success -> it.content.mapToUi()
                is ContentState.EmptyState -> TalmeRioUiState.Error
                is ContentState.LoadingState -> TalmeRioUiState.Loading
            }
        }
        .onStart { emit(TalmeRioUiState.Loading) }
        .catch { emit(TalmeRioUiState.Error) }
        .flowOn(defaultDispatcher)
        .stateInDefault(viewModelScope, null)

    /**
     * The subtitle is shown as the description, above one line per benefit.
     */
    private fun TalmeRioContent.mapToUi(): TalmeRioUiState {
        return TalmeRioUiState.Content(
            title = schemeTitle,
            description = schemeSubtitle,
            benefits = schemeBenefits,
        )
    }

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * events sent while nobody collects are lost.
     */
    private val events = MutableSharedFlow<TelbeLorLearnMoreUrlUiState>()
    val sharedEvents = events.asSharedFlow()

    fun onLearnMoreClickEvent() {
        // Tracking happens before collection starts, so it is recorded even if collecting the
        // states fails.
        talmeRioTracker.trackLearnMore()

        val exceptionHandler = object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<CoroutineExceptionHandler>
                get() = CoroutineExceptionHandler.Key

            // Emits Error when collecting the states fails, so the button comes back
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // handleException cannot suspend, so emitting needs a fresh coroutine in
                // viewModelScope.
                viewModelScope.launch {
                    events.emit(TelbeLorLearnMoreUrlUiState.Error)
                }
            }
        }

        viewModelScope.launch(exceptionHandler) {
            configRepository.states().map {
                when (it) {
                    is AuthStateSource.AuthState.Idle -> TelbeLorLearnMoreUrlUiState.Error
                    is AuthStateSource.AuthState.Loading -> TelbeLorLearnMoreUrlUiState.Loading
                    is AuthStateSource.AuthState.Success -> TelbeLorLearnMoreUrlUiState.OpenUrl(it.url.toString())
                }
            }
                .collect { events.emit(it) }
        }
    }
}
