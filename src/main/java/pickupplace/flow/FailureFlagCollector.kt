/*
 * Forwards true for each FailureResult and false for every other value, one Boolean per incoming
 * value.
 */
package pickupplace.flow

import app.interactor.FailureResult
import kotlinx.coroutines.flow.FlowCollector

internal class FailureFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val isFailure = value is FailureResult
        collector.emit(isFailure)
    }
}
