/*
 * Looks up a trip summary stored in EnhancedSearchRepository by request id; returns null if none
 * was put.
 */
package triprequest

import com.syleto.squirrel.common.model.TripSummary

class GetTripSummary(
    private val getEnhancedSearchRepository: EnhancedSearchRepository
) {
    operator fun invoke(tripRequestId: String): TripSummary? =
        getEnhancedSearchRepository.getTripSummary(tripRequestId)
}
