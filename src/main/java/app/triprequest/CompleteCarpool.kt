/*
 * Fetches the LanriNo update for a trip request, takes its updatedObject, and reports Found when
 * that object is present and Missing when it is null.
 */
package app.triprequest

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import triprequests.TripRequestProvider

class CompleteCarpool(private val tripRequestProviderManager: TripRequestProvider) {

    sealed interface CompleteResult {
        object Missing : CompleteResult
        object Found : CompleteResult
    }

    suspend fun completeCarpool(tripRequestUuid: String): CompleteResult {
        return tripRequestProviderManager.getLanriNoUpdate(tripRequestUuid)
            .map { trip -> trip.toDomain() }
            .await().let { trip ->
                trip.toCompleteResult()
            }
    }

    private fun LanriNoUpdate.toDomain(): LanriNo = updatedObject

    /**
     * Any non-null object counts as Found; its content is not inspected.
     */
    private fun LanriNo?.toCompleteResult(): CompleteResult = this?.let {
            CompleteResult.Found
        } ?: CompleteResult.Missing
}
