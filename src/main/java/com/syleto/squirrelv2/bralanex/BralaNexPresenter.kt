/*
 * Drives a trip-request screen: it accepts a request through the trip request provider, turns the
 * response into view or navigator calls, and forwards clicks to the view, navigators and analytics
 * tracker. Acceptance keeps two pieces of state, the last request accepted and a flag sent with
 * each accept call, so that a dismissed identity onboarding can send the same acceptance again
 * with the flag raised. Network calls run on the io scheduler and deliver on the UI scheduler
 * bound to this presenter, with failures routed through handleErrorResult or the base error
 * handler.
 */
package com.syleto.squirrelv2.bralanex

import android.annotation.SuppressLint
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapDataHolder
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequestResponse
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.MissedUser
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.data.BralaNexButtonEvent
import errors.ErrorMapper.ErrorResult
import errors.ErrorType
import app.analytics.events.CarpoolAndConsentEvent
import identitycheck.AddPaymentContract.AddPaymentInput
import identitycheck.AddPaymentContract.AddPaymentResult
import identitycheck.IdentityCheckRoute.PendingIdentityCheckInput
import app.bralanex.items.TripRequestActions
import kotlinx.coroutines.flow.MutableStateFlow
import app.lifecycle.ViewProvider
import app.tripdetails.meetingpoint.ChangeMeetingPointListener
import meetingpoint.createDropOffDataHolder
import meetingpoint.createPickupDataHolder
import navigation.TripRequestNavigator
import negotiation.NegotiationNavigator
import payment.PaymentInfoNavigationInput
import rx.RxSchedulers
import app.triprequest.TripRequestIdsTracker
import serviceconfig.provider.ServiceConfigManager
import text.PlainTextResource
import analytics.tracking.AnalyticsTracker
import triprequests.SingleLanriNoResponseMapper
import triprequests.TripRequestProvider

class BralaNexPresenter(
    navigator: TripRequestNavigator,
    private val meetingPointNavigator: ChangeMeetingPointListener,
    private val internalNavigator: NegotiationNavigator,
    private val tripRequestProviderManager: TripRequestProvider,
    private val tracker: AnalyticsTracker,
    private val serviceConfigManager: ServiceConfigManager,
    private val markAsSeenTripRequests: TripRequestIdsTracker,
    private val singleLanriNoResponseMapper: SingleLanriNoResponseMapper
) : BasePresenter<BralaNexView, TripRequestNavigator>(navigator), TripRequestActions, ViewProvider {

    /**
     * Sent as the second argument of every accept call. It starts false, only a Dismissed
     * onboarding result raises it, and nothing in this class lowers it again.
     */
    private val isLoading = MutableStateFlow(false)

    /**
     * Last request handed to acceptTripRequest, read by onNavigationResult to resend it; null
     * until the first accept.
     */
    private val tripRequestState: MutableStateFlow<TripRequest?> = MutableStateFlow(null)

    /**
     * OK tracks the acceptance, records the request uuid with the service config manager, then
     * shows success; timeout, already taken and cancelled show a failure; error and unknown show
     * an error.
     */
    private fun handleLanriNoUpdate(lanriNoUpdate: LanriNoUpdate, tripRequest: TripRequest) {
        when (lanriNoUpdate.status) {
            DataUpdate.Status.OK -> {
                tracker.emit(CarpoolAndConsentEvent.CarpoolRequestAccepted)
                serviceConfigManager.addCarpoolAcceptedDialogUuid(tripRequest.uuid)
                view?.showLanriNoSuccess(lanriNoUpdate, tripRequest)
            }
            DataUpdate.Status.TIMEOUT, DataUpdate.Status.ALREADY_TAKEN, DataUpdate.Status.CANCELLED ->
                view?.showLanriNoFailure(lanriNoUpdate, tripRequest)
            // Payment problems go to the navigator rather than the view, and only while a view is
            // attached.
            DataUpdate.Status.PAYMENT_FAILURE, DataUpdate.Status.MISSING_CC -> {
                if (isViewAttached()) {
                    navigator?.showPaymentFailureDialog()
                }
            }
            DataUpdate.Status.ERROR,
            DataUpdate.Status.UNKNOWN -> view?.showLanriNoError(lanriNoUpdate, tripRequest)
        }
    }

    /**
     * The request is stored before the call so a later Dismissed result can resend it. A request
     * with no carpooler sends null, and the same mapped value reaches the response mapper. The
     * subscription is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    fun acceptTripRequest(tripRequest: TripRequest) {
        tripRequestState.value = tripRequest
        val carpooler: User? = tripRequest.carpooler
        val mappedCarpooler = if (carpooler != null) carpooler.mapToMissedUser() else null

        tripRequestProviderManager.acceptTripRequest(tripRequest.uuid, isLoading.value, mappedCarpooler)
            .compose(RxSchedulers.io())
            .compose(RxSchedulers.ui(this))
            .subscribe(
                { handleAcceptResponse(it, mappedCarpooler, tripRequest) },
                createErrorConsumer(::handleErrorResult)
            )
    }

    private fun handleAcceptResponse(
        it: RemoteAcceptTripRequestResponse,
        passenger: MissedUser?,
        tripRequest: TripRequest
    ) {
        // Default responses become a status update; the two identity responses open onboarding or
        // the pending check screen, and the onboarding outcome comes back through
        // onNavigationResult.
        when (it) {
            is RemoteAcceptTripRequestResponse.Default ->
                handleLanriNoUpdate(
                    singleLanriNoResponseMapper.toLanriNoUpdate(it, passenger),
                    tripRequest
                )

            is RemoteAcceptTripRequestResponse.IdentityCheckOnboarding -> {
                view?.navigateToIdentityOnboarding(
                    AddPaymentInput(
                        it.description,
                        it.isMandatory,
                        it.primaryCtaTitle,
                        it.secondaryCtaTitle,
                        it.title
                    )
                )
            }

            is RemoteAcceptTripRequestResponse.PendingIdentityCheck -> view?.navigateToPendingIdentityCheck(
                PendingIdentityCheckInput.Content(
                    it.ctaTitle,
                    it.description,
                    it.title
                )
            )
        }
    }

    fun onNavigationResult(result: AddPaymentResult) {
        // Confirmed and Cancelled do nothing; only Dismissed triggers a second accept, which then
        // sends the flag as true.
        when (result) {
            AddPaymentResult.Confirmed -> Unit
            AddPaymentResult.Cancelled -> Unit
            AddPaymentResult.Dismissed -> {
                // raise the flag and send the acceptance again
                isLoading.value = true
                // Null when acceptTripRequest has not run yet, in which case nothing is sent.
                tripRequestState.value?.let {
                    acceptTripRequest(it)
                }
            }
        }
    }

    /**
     * Tracks the payment mode before opening payment info. The driving flag is true only when the
     * request has a lanriNo and its isDriving returns true; a missing lanriNo counts as false.
     */
    override fun onTripRequestClicked(tripRequest: TripRequest) {
        tracker.trackEvent(
            "Trip Request",
            "Open Payment Info",
            tripRequest.payment.mode.nameForAnalytics
        )
        view.openPaymentInfo(
            PaymentInfoNavigationInput.FromCalneVan(
                tripRequest.lanriNo?.isDriving?.invoke() == true,
                tripRequest.uuid
            )
        )
    }

    override fun onUserClicked(userUuid: String) {
        view.navigateToContact(ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(userUuid))
        tracker.trackButtonClick(BralaNexButtonEvent.NEW_TRIP_REQUEST_CONTACT.key)
    }

    @SuppressLint("CheckResult")
    override fun onRequestClicked(requestUuid: String) {
        // The subscription is not added to the composite. The result reaches the view on the main
        // thread through a null-safe call.
        tripRequestProviderManager.getRoute(requestUuid)
            .compose(RxSchedulers.io())
            .compose(RxSchedulers.ui(this))
            .subscribe(::onRouteLoaded, createErrorConsumer(::onRouteError))
    }

    /**
     * A false result is ignored; only a sent message is confirmed on the view.
     */
    fun onMessageSent(messageSent: Boolean) {
        if (messageSent) {
            view.showMessageSent()
        }
    }

    /**
     * Without a navigator nothing happens; actions default to none.
     */
    fun showDravoLio(
        lanriNo: LanriNo,
        actionsList: List<TripSummaryActionsEnum> = emptyList()
    ) {
        navigator?.navigateToConfirmedTripRequests(lanriNo, actionsList)
    }

    override fun onUserRequestAction(userUuid: String, tripRequestUuid: String) {
        view.openConversation(userUuid, tripRequestUuid)
    }

    /**
     * The tracking tag, when present, is recorded for every error type before dispatch. Network
     * errors go to the navigator and unprocessable or teapot errors show the server message, both
     * only while a view is attached, and such an error without a message shows nothing; all other
     * types fall back to handleErrorCheck.
     */
    private fun handleErrorResult(errorResult: ErrorResult) {
        errorResult.trackingTag?.run { tracker.trackError(this) }
        when (errorResult.type) {
            ErrorType.BACKEND_UNREACHABLE, ErrorType.NO_NETWORK ->
                if (isViewAttached()) navigator?.handleErrorCheckResult(errorResult)

            ErrorType.UNPROCESSABLE_ENTITY, ErrorType.TEAPOT_ERROR ->
                if (isViewAttached()) {
                    errorResult.message?.let { view.showMessage(PlainTextResource(it)) }
                }

            ErrorType.UNKNOWN, ErrorType.CONFLICT, ErrorType.UNAUTHORIZED, ErrorType.DATA_NOT_FOUND,
            ErrorType.BAD_REQUEST, ErrorType.NON_AUTHENTICATED -> handleErrorCheck(errorResult)
        }
    }

    private fun onRouteLoaded(route: Route) {
        view?.showRoute(route)
    }

    /**
     * The error detail is dropped; the view only learns that the route failed.
     */
    private fun onRouteError(error: ErrorResult) {
        view?.showRouteError()
    }

    /**
     * The map gets the route with the request's last location request uuid and user, the departure
     * and arrival locations in that order, and the theme of the request's state.
     */
    fun showRouteOnMap(route: Route, tripRequest: TripRequest) {
        navigator?.navigateToLineMap(
            DisplayLineMapDataHolder.factory.create(
                route,
                tripRequest.lastLocationRequestUuid(),
                tripRequest.lastLocationRequestUser()
            ),
            listOf(tripRequest.departureAddress().location, tripRequest.arrivalAddress().location),
            tripRequest.state.themeRes
        )
    }

    fun openTripDetails(tripRequest: TripRequest) {
        internalNavigator.startNegotiateTripRequest(tripRequest)
    }

    /**
     * Seen requests are skipped. Unlike the accept call, this subscription joins the composite;
     * success does nothing and errors go to the base error handler.
     */
    fun markAsSeen(tripRequest: TripRequest) {
        if (tripRequest.isSeen().not()) {
            addToComposite(
                markAsSeenTripRequests.cancelTripRequestsAsync(setOf(tripRequest.uuid))
                    .compose(RxSchedulers.io())
                    .compose(RxSchedulers.ui(this))
                    .subscribe({}, createErrorHandler())
            )
        }
    }

    /**
     * Uses pickup data for the departure side; openArrivalMap builds drop-off data the same way.
     */
    fun openDepartureMap(tripRequest: TripRequest, mapThemeRes: Int) {
        meetingPointNavigator.onMeetingPointChanged(
            createPickupDataHolder(tripRequest),
            mapThemeRes
        )
    }

    fun openArrivalMap(tripRequest: TripRequest, mapThemeRes: Int) {
        meetingPointNavigator.onMeetingPointChanged(
            createDropOffDataHolder(tripRequest),
            mapThemeRes
        )
    }
}
