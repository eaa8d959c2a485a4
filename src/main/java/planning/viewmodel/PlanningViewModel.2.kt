/*
 * Routes accepted-carpool clicks and coroutine failures back into this view model. A
 * function-value wrapper forwards clicks, and two exception handlers respond to a failed coroutine
 * by launching a follow-up in viewModelScope.
 */
package planning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.navigation.OpenAcceptedCarpoolsContract
import common.logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PlanningViewModel : ViewModel() {

    /**
     * Exposes the view model's click method as an (Input) -> Unit value, so it can be passed where
     * a plain function is expected.
     */
    private class MultipleAcceptedRequestsClickReference(
        private val viewModel: PlanningViewModel
    ) : (OpenAcceptedCarpoolsContract.Input) -> Unit {

        override fun invoke(p1: OpenAcceptedCarpoolsContract.Input) {
            viewModel.onMultipleAcceptedRequestsClick(p1)
        }
    }

    /**
     * Keyed by CoroutineExceptionHandler, so it receives the uncaught failures of coroutines whose
     * context includes it; it is inner so it can reach viewModelScope.
     */
    private inner class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(p0: CoroutineContext, p1: Throwable) {
            viewModelScope.launch {
                Logger2.error(p1, "📅 Error when removing a custom trip instance")
                removeCustomTrip()
            }
        }
    }

    private inner class RemoveCustomTripErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(p0: CoroutineContext, p1: Throwable) {
            viewModelScope.launch {
                // The qualified this is needed because a plain this inside launch refers to the
                // CoroutineScope, not the view model.
                DepartureTimeChangeErrorCoroutine(p1, this@PlanningViewModel)
            }
        }
    }


}
