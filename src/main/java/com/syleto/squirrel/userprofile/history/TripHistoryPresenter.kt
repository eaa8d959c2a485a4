package com.syleto.squirrel.userprofile.history

import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.net.api.GetTripInstancesResponse
import history.HistoryProviderManager
import io.reactivex.Single
import logging.Logger2
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers

/**
 * Loads the pages of one side of the carpool history (the subclass says which) and hands each to the list with the
 * cursor of the next page. One page loads at a time; an empty page ends the paging.
 */
abstract class TripHistoryPresenter(
    navigator: TripRequestNavigator,
    historyProviderManager: HistoryProviderManager,
) : BasePresenter<TripHistoryView, TripRequestNavigator>(navigator) {

    protected val historyProvider: HistoryProviderManager = historyProviderManager

    private var loading = false
    private var lastPageReached = false

    protected abstract fun fetchTripInstances(until: Int?): Single<GetTripInstancesResponse>

    fun loadHistory(until: Int?) {
        if (loading || lastPageReached) return
        loading = true
        fetchTripInstances(until)
            .compose(RxSchedulers.applySingleSchedulers())
            .doFinally { loading = false }
            .subscribe({ response ->
                lastPageReached = response.tripInstances.isEmpty()
                ifViewAttached { it.showHistory(response.lastItemTs, response.groups) }
            }, createErrorHandler())
            .addToComposite()
    }

    /** The trip request details screen is not in the app (TripRequestNavigator): the tapped request is logged. */
    fun openTripRequest(tripRequest: TripRequest) {
        Logger2.info("History: trip request %s tapped", tripRequest.uuid)
    }
}
