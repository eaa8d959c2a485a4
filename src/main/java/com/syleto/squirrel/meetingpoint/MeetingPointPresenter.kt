/*
 * Drives the meeting-point change screen for both pickup and dropoff. It asks
 * MeetingPointProviderManager for meeting points, routes and trip updates, and hands each result
 * to MeetingPointView on the main thread. Loading points shows them and then requests the route to
 * the selected point. Moving the pin or picking a point requests a new route, and confirming a
 * change sends the update and shows the resulting status. View calls are skipped whenever
 * getView() returns null.
 */
package com.syleto.squirrel.meetingpoint

import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.maps.displaymap.DisplayMapNavigation
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import errors.ErrorMapper
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import meetingpoint.network.MeetingPointProviderManager
import meetingpoint2.MeetingPointAnalytics
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers
import app.lifecycle.ViewProvider

/**
 * Route requests are held in one disposable so only the latest reaches the view, and it is disposed
 * when the view detaches; trip updates and meeting point loads go to the composite.
 */
class MeetingPointPresenter(
    navigator: TripRequestNavigator,
    private val meetingPointProviderManager: MeetingPointProviderManager,
    private val tracker: MeetingPointAnalytics
) : DisplayMapNavigation(navigator),
    ViewProvider {

    /**
     * Holds only the current route subscription. It is replaced in subscribeToRoute and disposed
     * in onDetachView.
     */
    private var routeDisposable: Disposable? = null

    /**
     * Narrows the base view to MeetingPointView. The cast throws if a non-null view of another
     * type is attached.
     */
    override fun getView(): MeetingPointView? {
        return super.getView() as MeetingPointView?
    }

    /**
     * Only OK shows data. ALREADY_TAKEN and TIMEOUT become a LanriNoUpdate carrying the status and
     * lanriNo, and any other status is shown as an IllegalStateException with no message.
     */
    private fun handleMeetingPointsResponse(result: MeetingPointsResponse) {
        when (result.status) {
            DataUpdate.Status.OK -> {
                val passengerLocation = result.passengerLocation
                getView()?.showPassengerLocation(passengerLocation)

                // Meeting points are de-duplicated by uuid, keeping the first occurrence
                getView()?.showZoneMeetingPoints(
                    result.zone,
                    result.meetingPoints.distinctBy { it.uuid }
                )
            }
            DataUpdate.Status.ALREADY_TAKEN,
            DataUpdate.Status.TIMEOUT -> getView()?.showLanriNoUpdate(
                LanriNoUpdate(
                    result.status,
                    result.lanriNo
                )
            )
            else -> getView()?.showError(IllegalStateException())
        }
    }

    private fun subscribeToRoute(source: Single<MeetingPointRouteResponse>) {
        // Disposing first means that if selectDropoffMeetingPoint is called twice in a row, the
        // first route response is dropped even if it arrives later, and only the second is shown.
        routeDisposable?.dispose()
        // There is no subscribeOn here, so the request runs on whatever scheduler the source uses;
        // only the result moves to the main thread.
        routeDisposable = source
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { response -> handleRouteResponse(response) },
                createErrorConsumer(::onRouteError)
            )
    }

    override fun onDetachView(keepAlive: Boolean) {
        super.onDetachView(keepAlive)
        // Disposes the route call on every detach, whether keepAlive is set or not. Trip updates
        // and point loads are not touched here.
        routeDisposable?.dispose()
    }

    private fun handleRouteResponse(response: MeetingPointRouteResponse) {
        when (response.status) {
            MeetingPointRouteResponseState.OK -> getView()?.showMeetingPointRoute(
                response.meetingPoint,
                response.route
            )
            // Outside the zone no route is drawn, and the loading indicator is just hidden.
            MeetingPointRouteResponseState.OUT_OF_ZONE -> getView()?.hideLoading()
        }
    }

    private fun onRouteError(errorResult: ErrorMapper.ErrorResult) {
        // The mapped error is not shown; the view is only asked to retry.
        getView()?.onRetry()
    }

    private fun subscribeToTripUpdates(source: Single<LanriNoUpdate>) {
        // Unlike route calls, this is subscribed on the io scheduler. It goes into the composite,
        // so a newer update does not cancel an earlier one.
        val disposable = source
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ update -> handleLanriNoUpdate(update) }, createErrorConsumer(::onTripUpdateError))
        addDisposable(disposable)
    }

    private fun handleLanriNoUpdate(update: LanriNoUpdate) {
        getView()?.showLanriNoUpdate(update)
    }

    private fun onTripUpdateError(errorResult: ErrorMapper.ErrorResult) {
        getView()?.showError(errorResult.error)
    }

    /**
     * The selected uuid is captured now and used once the points arrive. Load errors go to the
     * handler from createNavigationErrorHandler, not to the view.
     */
    fun loadDropoffMeetingPoints(requestUuid: String, selectedMeetingPointUuid: String) {
        addDisposable(
            meetingPointProviderManager
                .getDropoffMeetingPoints(requestUuid)
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ response ->
                    onSelectMeetingPointResponse(
                        requestUuid,
                        selectedMeetingPointUuid,
                        response
                    )
                }, createNavigationErrorHandler())
        )
    }

    fun loadPickupMeetingPoints(requestUuid: String, selectedMeetingPointUuid: String) {
        addDisposable(
            meetingPointProviderManager
                .getPickupMeetingPoints(requestUuid)
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ response ->
                    onUpdateMeetingPointResponse(
                        requestUuid,
                        selectedMeetingPointUuid,
                        response
                    )
                }, createNavigationErrorHandler())
        )
    }

    private fun onSelectMeetingPointResponse(
        requestUuid: String,
        selectedMeetingPointUuid: String,
        response: MeetingPointsResponse
    ) {
        // The route request follows whatever the points status was, after the points result has
        // been passed to the view.
        handleMeetingPointsResponse(response)
        selectDropoffMeetingPoint(requestUuid, selectedMeetingPointUuid)
    }

    private fun onUpdateMeetingPointResponse(
        requestUuid: String,
        selectedMeetingPointUuid: String,
        response: MeetingPointsResponse
    ) {
        // Same order as the dropoff path: points first, then the pickup route for the selected
        // point.
        handleMeetingPointsResponse(response)
        selectPickupMeetingPoint(requestUuid, selectedMeetingPointUuid)
    }

    fun setDropoffLocation(
        requestUuid: String,
        dropoffLocation: LatLng
    ) {
        // A custom location replaces any route still loading for a previously selected point.
        val call = meetingPointProviderManager
            .getDropoffRouteForLocation(requestUuid, dropoffLocation)
        subscribeToRoute(call)
    }

    fun selectDropoffMeetingPoint(requestUuid: String, selectedMeetingPointUuid: String) {
        val call = meetingPointProviderManager
            .getDropoffRouteForMeetingPoint(requestUuid, selectedMeetingPointUuid)
        subscribeToRoute(call)
    }

    fun setPickupLocation(
        requestUuid: String,
        pickupLocation: LatLng
    ) {
        val call = meetingPointProviderManager
            .getPickupRouteForLocation(requestUuid, pickupLocation)
        subscribeToRoute(call)
    }

    fun selectPickupMeetingPoint(requestUuid: String, selectedMeetingPointUuid: String) {
        val call = meetingPointProviderManager
            .getPickupRouteForMeetingPoint(requestUuid, selectedMeetingPointUuid)
        subscribeToRoute(call)
    }

    fun changeDropoffMeetingPoint(requestUuid: String, meetingPointUuid: String) {
        // The click is tracked before the request, so it is counted even if the update fails.
        tracker.trackValidationButtonClick()
        val call = meetingPointProviderManager
            .setDropoffMeetingPointUpdate(requestUuid, meetingPointUuid)
        subscribeToTripUpdates(call)
    }

    fun changePickupMeetingPoint(requestUuid: String, meetingPointUuid: String) {
        tracker.trackValidationButtonClick()
        val call = meetingPointProviderManager.setPickupMeetingPointUpdate(requestUuid, meetingPointUuid)
        subscribeToTripUpdates(call)
    }
}
