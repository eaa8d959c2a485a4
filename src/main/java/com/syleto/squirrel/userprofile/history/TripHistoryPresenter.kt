package com.syleto.squirrel.userprofile.history

import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.net.api.GetTripInstancesResponse
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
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

    /** Opens the tapped request's details; the history's response gives each request its trip instance, members and line. */
    fun openTripRequest(tripRequest: TripRequest) {
        val lanriNo = tripRequest.lanriNo ?: return Logger2.info("History: trip request %s has no trip instance", tripRequest.uuid)
        navigator?.navigateToTripRequestDetailsScreen(TripRequestResponse(tripRequest, lanriNo,
            listOfNotNull(tripRequest.driver, tripRequest.passenger), emptyList(), listOfNotNull(tripRequest.line)))
    }
}
