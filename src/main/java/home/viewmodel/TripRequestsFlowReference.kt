/*
 * Exposes the confirmed trip requests flow as a callable reference, returning what
 * GetConfirmedRequests produces on each invocation.
 */
package home.viewmodel

import com.syleto.squirrel.common.model.TripRequest
import home.action.GetConfirmedRequests
import kotlinx.coroutines.flow.Flow

class TripRequestsFlowReference(private val getConfirmedRequests: GetConfirmedRequests) {
    operator fun invoke(): Flow<List<TripRequest>> {
        return getConfirmedRequests()
    }
}
