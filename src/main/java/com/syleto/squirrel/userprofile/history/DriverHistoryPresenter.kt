/*
 * Driver variant of the trip history presenter: it only chooses where pages come from, leaving
 * loading and navigation to TripHistoryPresenter.
 */
package com.syleto.squirrel.userprofile.history

import com.syleto.squirrel.common.net.api.GetTripInstancesResponse
import history.HistoryProviderManager
import io.reactivex.Single
import referral.navigation.TripRequestNavigator

class DriverHistoryPresenter(
        navigator: TripRequestNavigator,
        historyProviderManager: HistoryProviderManager
) : TripHistoryPresenter(navigator, historyProviderManager) {

    /**
     * until is passed through unchanged as the paging cursor.
     */
    override fun fetchTripInstances(until: Int?): Single<GetTripInstancesResponse> {
        return historyProvider.getDriverHistory(until)
    }
}
