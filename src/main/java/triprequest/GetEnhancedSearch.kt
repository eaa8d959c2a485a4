/*
 * Loads or refreshes the trip request list for a ride and publishes it through
 * EnhancedSearchBuilder into EnhancedSearchRepository. The fetch methods return nothing, so
 * callers read results only through the Flow from getSearchResults. fetchRequests first loads the
 * driver or passenger trip and only then fetches the request page. refreshSearchResults fetches
 * the page directly.
 */
package triprequest

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import kotlinx.coroutines.flow.Flow
import logging.Logger
import rxcoroutines.await
import lanrino.LanriNoService
import tripprovider.TripProviderManager

class GetEnhancedSearch(
    private val tripProviderManager: TripProviderManager,
    private val lanriNoProviderManager: LanriNoService,
    private val repository: EnhancedSearchRepository,
    private val buildRequestUseCase: EnhancedSearchBuilder,
) {
    fun getSearchResults(): Flow<EnhancedSearchEntity> {
        return repository.observeSearchEntity()
    }

    /**
     * Both role branches log and then call createRequests with the same arguments. The passenger
     * branch logs a passenger count of 0.
     */
    suspend fun fetchRequests(
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        moreResults: Boolean,
    ) {
        if (isDriving) {
            fetchRequestsAsDriver(lanriNoId, isDriving, moreResults)
        } else {
            fetchRequestsAsPassenger(lanriNoId, isDriving, 0, moreResults)
        }
    }

    private suspend fun fetchRequestsAsDriver(
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        moreResults: Boolean,
    ) {
        Logger.log("fetchRequestsAsDriver - $lanriNoId")
        createRequests(lanriNoId, isDriving, moreResults)
    }

    private suspend fun fetchRequestsAsPassenger(
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        passengerCount: Int,
        moreResults: Boolean,
    ) {
        Logger.log("fetchRequestsAsPassenger - $lanriNoId - passengerCount:$passengerCount")
        createRequests(lanriNoId, isDriving, moreResults)
    }

    private suspend fun createRequests(
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        moreResults: Boolean,
    ) {
        // The trip is loaded for the current role before its request list is fetched
        val tripLoad = if (isDriving) {
            tripProviderManager.loadDriverTrip(lanriNoId)
        } else {
            tripProviderManager.loadPassengerTrip(lanriNoId)
        }
        // flatMap starts the page request only after the trip load succeeds. If the load fails, no
        // page is requested and nothing is published.
        tripLoad.flatMap {
            lanriNoProviderManager.getTripRequestListPage(
                lanriNoId = lanriNoId.value,
                isDriving = isDriving,
                isAuto = moreResults
            )
        }.await().let { results ->
            buildRequestUseCase.publishResults(lanriNoId.value, isDriving, results)
        }
    }

    /**
     * Unlike createRequests, this loads no trip first; it only fetches the request page and
     * publishes it.
     */
    suspend fun refreshSearchResults(
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        moreResults: Boolean,
    ) {
        lanriNoProviderManager.getTripRequestListPage(
            lanriNoId = lanriNoId.value,
            isDriving = isDriving,
            isAuto = moreResults
        ).await().let { results ->
            buildRequestUseCase.publishResults(lanriNoId.value, isDriving, results)
        }
    }
}
