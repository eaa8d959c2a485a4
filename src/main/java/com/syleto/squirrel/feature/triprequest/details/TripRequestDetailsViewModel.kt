/*
 * Drives the trip request details screen. The screen must first supply a TripRequestDetailsModel
 * through loadTripSummaryActions or onUiModelUpdate, because most handlers read the stored model
 * and would throw before it is set. User actions become TripRequestEvent emissions inside
 * launchSuspend, with a tracker call first where the action is tracked. Each model update is
 * mapped by handlerMapper into a UiModel, exposed through getUiModels, and set as a Loaded state.
 * The route is fetched once per loadTripSummaryActions call and shared by the route, address and
 * leg-index handlers, and each subscription made here is passed to addDisposable.
 */
package com.syleto.squirrel.feature.triprequest.details

import android.os.Parcelable
import callphone.CallPhoneNumberPresenter
import callphone.CallPhoneNumberView
import carpool.StartCarpoolImmediatelyInteractor
import com.syleto.android.localdatetime.LocalTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.maps.displaymap.DisplayMap
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.PaymentItem
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.PaymentPriceDetails
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrel.common.pushnotification.model.TripMessage
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.tally.TallyItem
import com.jakewharton.rx.ReplayingShare
import effects.TripRequestDetailsState
import effects.TripRequestEvent
import handlers.TripRequestDetailsEventHandler
import id.UiModel
import id.UiModelProvider
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import livetime.CheckLiveTime
import navigation.LastLocationInfo
import phone.PhoneValidator
import pricedetails.PriceDetailsUiModel
import resources.R
import schedulers.SchedulersCompat
import tallyitems.TrackableTallyItem
import tracking.Tracker
import tripinstances.LanriNoProviderManager
import triprequests.TripRequestProviderManager
import viewmodel.BaseViewModel

class TripRequestDetailsViewModel(
    private val tripRequestProviderManagerImpl: TripRequestProviderManager,
    private val lanriNoProviderManager: LanriNoProviderManager,
    private val pushManager: SquirrelPushManager,
    private val phoneValidator: PhoneValidator,
    private val mapper: SetUserProfilePictureInteractor,
    private val handlerMapper: UiModelMapper,
    private val checkLiveTime: CheckLiveTime,
    private val startCarpoolImmediatelyInteractor: StartCarpoolImmediatelyInteractor,
    private val tracker: Tracker
) : BaseViewModel(), TripRequestDetailsEventHandler, UiModelProvider {

    /**
     * Receives one UiModel per onUiModelUpdate call, and getUiModels returns this same instance.
     */
    private val uiModelSubject: kn.a_2<UiModel> = kn.a_2.e()
    /**
     * Assigned only in onUiModelUpdate, and nearly every handler dereferences it, so handlers must
     * not run before the first update.
     */
    lateinit var model: TripRequestDetailsModel
        private set
    /**
     * Built on demand by loadRoute and set back to null by loadTripSummaryActions, so the next
     * route request is rebuilt for the newly supplied model.
     */
    private var routeObservable: Observable<Route>? = null
    /**
     * Stays null until loadTripSummaryActions runs, and until then the call and message handlers
     * skip the presenter.
     */
    private var callPhoneNumberPresenter: CallPhoneNumberPresenter? = null
    /**
     * Also read by onUiModelUpdate to decide whether the edit text is dropped from the Loaded
     * state.
     */
    var tripSummaryActions: List<TripSummaryActionsEnum> = emptyList()
        private set
    /**
     * -1 means no leg has been chosen yet. getRouteLegIndex overwrites it with either the given
     * position or the computed LINE leg index.
     */
    private var selectedRouteIndex = -1

    /**
     * Only TripMessage pushes pass the filter, and each one refetches its trip instance. A live
     * summary opens the live trip, any other summary re-renders, and a bare LanriNoUpdate
     * closes the screen. A null result, when the instance is missing, is ignored.
     */
    fun listenIncomingLanriNoUpdates() {
        val disposable = pushManager.registerForNotificationResultUpdates()
            .filter(IsTripMessageFilter::invoke)
            .flatMap { dataUpdate ->
                val updatedObject = dataUpdate.updatedObject as TripMessage
                // flatMap keeps every fetch running at once, so results from several quick pushes
                // arrive in completion order, not push order.
                lanriNoProviderManager.getLanriNoUpdate(updatedObject.lanriNoId).toObservable()
            }
            .flatMapMaybe { update ->
                ToTripSummaryMapper(update)?.let { Maybe.just(it) } ?: Maybe.empty<Parcelable>()
            }
            .compose(SchedulersCompat.io())
            .subscribe(
                { parcelable ->
                    if (parcelable != null) {
                        launchSuspend {
                            if (parcelable is TripSummary) {
                                if (parcelable.isLive()) {
                                    emit(TripRequestEvent.OpenMibeRen)
                                } else {
                                    onUiModelUpdate(mapper.map(parcelable))
                                }
                            }
                            if (parcelable is LanriNoUpdate) {
                                emit(TripRequestEvent.CloseScreen)
                            }
                        }
                    }
                },
                SchedulersCompat.error()
            )
        addDisposable(disposable)
    }

    override fun getUiModels(): Observable<UiModel> = uiModelSubject

    fun loadTripSummaryActions(
        model: TripRequestDetailsModel,
        tripSummaryActions: List<TripSummaryActionsEnum>,
        callPhoneNumberView: CallPhoneNumberView
    ) {
        // Assigned before onUiModelUpdate runs, since that call reads it to decide the edit text.
        this.tripSummaryActions = tripSummaryActions
        // Forces the next loadRoute to build a request for this model's tripRequestId instead of
        // reusing the previous route stream.
        routeObservable = null
        onUiModelUpdate(model)
        onEditButtonDisplay(tripSummaryActions)
        // A fresh presenter on each call, bound to the view passed in now.
        callPhoneNumberPresenter = CallPhoneNumberPresenter(callPhoneNumberView, phoneValidator)
    }

    /**
     * Reads the stored model, so it needs a prior update.
     */
    fun getLastLocationInfo() = LastLocationInfo(model.tripRequestId, model.carpooler.uuid)

    private fun onEditButtonDisplay(tripSummaryActions: List<TripSummaryActionsEnum>) = launchSuspend {
        // Goes through hasActions. For example, [ONE_SHOT, START_NOW] shows the button with
        // start-now set to true, while [] or [ONE_SHOT] hides it.
        val isDriving = hasActions(tripSummaryActions)
        val isStartNowShown = tripSummaryActions.contains(TripSummaryActionsEnum.START_NOW)
        when {
            isDriving -> emit(TripRequestEvent.EditButtonShown(isStartNowShown))
            else -> emit(TripRequestEvent.EditButtonHidden)
        }
    }

    override fun onEditTripRequestClicked() {
        launchSuspend {
            emit(TripRequestEvent.EditTripRequestClicked(editButtonText(model)))
        }
    }

    /**
     * Confirmed gives one string for both roles, Pending picks by isDriver, and any other state
     * gives null. The result is then kept only when model.isEditable holds, so a non-editable
     * Pending driver gets null.
     */
    private fun editButtonText(model: TripRequestDetailsModel): Int? {
        val editButtonText = when (model.state) {
            is TripRequestDetailsModel.State.Confirmed -> R.string.trip_request_edit_confirmed
            is TripRequestDetailsModel.State.Pending ->
                if (model.isDriver) R.string.trip_request_edit_pending_driver
                else R.string.trip_request_edit_pending_passenger
            else -> null
        }

        return editButtonText.takeIf { model.isEditable }
    }

    /**
     * Always sends IsDriving(false) together with the raw lanriNoId value and the model's
     * cancellation context.
     */
    fun onCancelPassengerLanriNo() {
        launchSuspend {
            emit(
                TripRequestEvent.CancelPassengerLanriNo(
                    model.lanriNoId.value,
                    IsDriving(false),
                    model.cancellationContext,
                    this@TripRequestDetailsViewModel
                )
            )
        }
    }

    /**
     * Passes true as the second argument whatever model.isDriver is, whereas
     * onCancelTripRequestClicked passes model.isDriver.
     */
    fun onCancelConfirmedDriverTripRequest() {
        launchSuspend {
            emit(
                TripRequestEvent.CancelTripRequest(
                    model.tripRequestId, true, model.cancellationContext,
                    this@TripRequestDetailsViewModel
                )
            )
        }
    }

    fun onCarpoolerProfileClick() = launchSuspend {
        tracker.trackCarpoolerProfileClicked()
        emit(TripRequestEvent.CarpoolerProfileClick(model.carpooler.id, model.tripRequestId))
    }

    fun onChangeTimeRequested() = launchSuspend {
        emit(TripRequestEvent.ChangeTimeRequested(model.departureTime))
    }

    /**
     * StartNowTripConfirmed is emitted first. The suspended execute call then selects exactly one
     * follow-up event: OpenMibeRen on Success or StartNowFailed on Error.
     */
    fun onStartNowTripConfirmed(tripRequestId: String) {
        launchSuspend {
            emit(TripRequestEvent.StartNowTripConfirmed)
            val event = when (startCarpoolImmediatelyInteractor.execute(tripRequestId)) {
                is StartCarpoolImmediatelyInteractor.StartCarpoolResult.Success -> {
                    // Runs before OpenMibeRen is emitted, so the live-time check happens before
                    // navigating.
                    checkLiveTime.execute()
                    TripRequestEvent.OpenMibeRen
                }
                is StartCarpoolImmediatelyInteractor.StartCarpoolResult.Error -> TripRequestEvent.StartNowFailed
            }
            emit(event)
        }
    }

    fun onLeaveNowClicked(isLeaveNowEnabled: Boolean) = launchSuspend {
        when {
            isLeaveNowEnabled -> emit(TripRequestEvent.LeaveNowEnabled)
            else -> emit(TripRequestEvent.LeaveNowDisabled)
        }
    }

    /**
     * The in-progress event goes out at once. ChangeTimeConfirmed is emitted only after
     * updateDepartureTime succeeds, observed on the main scheduler, and on failure only the
     * SchedulersCompat error handler runs. For example, (8, 30) sends LocalTime.create(8, 30) for
     * the current model's lanriNoId.
     */
    fun onChangeTimeTripConfirmed(hour: Int, minute: Int) {
        launchSuspend { emit(TripRequestEvent.ChangeTimeInProgress) }
        val disposable = lanriNoProviderManager.updateDepartureTime(
            model.lanriNoId.value,
            LocalTime.create(hour, minute)
        ).observeOn(SchedulersCompat.main())
            .subscribe({ _ ->
                launchSuspend { emit(TripRequestEvent.ChangeTimeConfirmed) }
            }, SchedulersCompat.error())
        addDisposable(disposable)
    }

    /**
     * The click is tracked even when no presenter exists yet, in which case nothing is dialled.
     */
    fun onCallClicked() {
        tracker.trackCallClicked()
        val carpooler = model.carpooler

        callPhoneNumberPresenter?.call(
            carpooler.phoneNumber,
            carpooler.displayName,
            carpooler.id
        )
    }

    fun onSendMessageClicked() {
        tracker.trackSendMessageClicked()
        callPhoneNumberPresenter?.sendMessage(model.carpooler.phoneNumber)
    }

    /**
     * priceDetailsFor throws when the payment has no price details, and this happens inside
     * launchSuspend after tracking has already been recorded.
     */
    fun onPriceDetailsClick() {
        tracker.trackPriceDetailsClicked()
        launchSuspend {
            emit(
                TripRequestEvent.PriceDetailsClick(
                    priceDetailsFor(model),
                    PriceDetailsUiModel.Header(model.isDriver, model.tripRequestId)
                )
            )
        }
    }

    /**
     * A negative position asks for the leg to be derived: the first route routeObservable emits is
     * mapped to the index of its first LINE leg. A position of 0 or more is stored and returned as
     * is. In the negative case the index is updated only when the caller subscribes, and the
     * result would be null only if loadRoute left routeObservable null.
     */
    override fun getRouteLegIndex(position: Int): Maybe<Int>? {
        return when {
            position < 0 -> {
                loadRoute()
                routeObservable?.firstElement()?.map { route ->
                    selectedRouteIndex = routeIndexOf(route)
                    selectedRouteIndex
                }
            }
            else -> {
                selectedRouteIndex = position
                Maybe.just(position)
            }
        }
    }

    override fun onAddressClicked(zoomInPoints: List<LatLng>) {
        // Only the first emitted route is used, so a later fetched route does not send
        // AddressClicked again.
        loadRoute()
        routeObservable?.firstElement()?.apply {
            addDisposable(
                subscribe { route ->
                    val displayMap = DisplayMap.fromRoute(route, null, null)
                    launchSuspend {
                        emit(TripRequestEvent.AddressClicked(displayMap, zoomInPoints, model.mapContext))
                    }
                }
            )
        }
    }

    fun onTallyItemShown(tallyItem: TallyItem) {
        if (tallyItem is TrackableTallyItem) {
            tracker.trackTallyItemShown()
        }
    }

    /**
     * For example, legs of non-LINE, LINE, non-LINE give 1. A route without any LINE leg gives 0,
     * the same as a route whose first leg is LINE.
     */
    private fun routeIndexOf(route: Route): Int {
        val routeLineLeg: Leg? = route.legs.firstOrNull { it.travelMode == TravelMode.LINE }

        return routeLineLeg?.let { route.legs.indexOf(it) } ?: 0
    }

    fun getRoute() {
        loadRoute()
        // distinctUntilChanged stops a second RouteSelected when the fetched route equals the
        // stored one.
        val requestRouteDisposable = routeObservable?.distinctUntilChanged()?.subscribe { route ->
            launchSuspend { emit(TripRequestEvent.RouteSelected(route)) }
        }
        requestRouteDisposable?.let { addDisposable(it) }
        val simpleDisposable = justTrue()
            .observeOn(SchedulersCompat.main())
            .subscribe { isTrue ->
                if (!isTrue) {
                    requestRouteDisposable?.dispose()
                    launchSuspend { emit(TripRequestEvent.CloseScreen) }
                }
            }
        addDisposable(simpleDisposable)
    }

    /**
     * onErrorReturn turns a failed fetch into model.route, read at failure time, so subscribers
     * never see that error. ReplayingShare lets the merge's two subscriptions and any later
     * subscribers share one request, and it replays the last route to them.
     */
    private fun loadRoute() {
        if (routeObservable == null) {
            // The stored route is shown until the fetched one arrives
            val sharedRouteObservable = tripRequestProviderManagerImpl.getRoute(model.tripRequestId)
                .toObservable()
                .onErrorReturn { model.route }
                .compose(ReplayingShare.instance<Route>())
            // Observable.just captures model.route when this runs. takeUntil ends that stream as
            // soon as the shared fetch emits, so subscribers get the stored route and then the
            // fetched one.
            routeObservable = Observable.merge(
                Observable.just(model.route).takeUntil(sharedRouteObservable),
                sharedRouteObservable
            ).compose(SchedulersCompat.io())
        }
    }

    private fun priceDetailsFor(model: TripRequestDetailsModel): PriceDetailsUiModel.Details {
        // requireNotNull throws IllegalArgumentException with this message when priceDetails is
        // null.
        val priceDetails: PaymentPriceDetails =
            requireNotNull(model.payment.priceDetails) { "Missing required price details info" }
        // The sixth argument is true only for PaymentMode.FREE. Every payment item is copied field
        // by field through paymentItemOf.
        return PriceDetailsUiModel.Details(
            model.isDriver,
            model.tripRequestId,
            priceDetails.price,
            priceDetails.discountedPrice,
            priceDetails.items.map { paymentItemOf(it) },
            priceDetails.mode == PaymentMode.FREE,
            priceDetails.freeRidesExplanation
        )
    }

    private fun paymentItemOf(paymentItem: PaymentItem) = PriceDetailsUiModel.Details.Item(
        paymentItem.title,
        paymentItem.description,
        paymentItem.imageUrl,
        paymentItem.formattedPrice
    )

    override fun onCancelTripRequestClicked() {
        // Pending is matched by equality and emits CancelTripRequestClicked without a cancellation
        // context. Confirmed is matched by type and emits CancelTripRequest with the context. Any
        // other state does nothing.
        when (model.state) {
            TripRequestDetailsModel.State.Pending -> {
                launchSuspend {
                    emit(
                        TripRequestEvent.CancelTripRequestClicked(model.tripRequestId, model.isDriver, this@TripRequestDetailsViewModel)
                    )
                }
            }
            is TripRequestDetailsModel.State.Confirmed -> {
                launchSuspend {
                    emit(
                        TripRequestEvent.CancelTripRequest(model.tripRequestId, model.isDriver, model.cancellationContext, this@TripRequestDetailsViewModel)
                    )
                }
            }
            else -> {}
        }
    }

    override fun onEditPickupMeetingPointClicked() {
        // Both meeting-point handlers record the same tracking call and differ only in which
        // meeting point they send.
        tracker.trackEditMeetingPointClicked()
        launchSuspend {
            emit(TripRequestEvent.EditMeetingPointClicked(model.pickupMeetingPoint(), model.mapContext))
        }
    }

    override fun onEditDropoffMeetingPointClicked() {
        tracker.trackEditMeetingPointClicked()
        launchSuspend {
            emit(TripRequestEvent.EditMeetingPointClicked(model.dropoffMeetingPoint(), model.mapContext))
        }
    }

    override fun onTripRequestDismissed(lanriNoUpdate: LanriNoUpdate, isUserBlocked: Boolean) {
        launchSuspend { emit(TripRequestEvent.TripRequestDismissed) }
    }

    private fun hasActions(tripSummaryActions: List<TripSummaryActionsEnum>) =
        tripSummaryActions.isNotEmpty() && tripSummaryActions != listOf(TripSummaryActionsEnum.ONE_SHOT)

    private fun justTrue() = Single.just(true)

    fun onUiModelUpdate(model: TripRequestDetailsModel) {
        // Stored before anything else so that handlers called later see this model. The UiModel is
        // pushed synchronously, while the Loaded state is set inside launchSuspend.
        this.model = model
        uiModelSubject.onNext(handlerMapper(model))
        launchSuspend {
            val isLive = hasActions(tripSummaryActions)
            // The edit text is dropped whenever hasActions(tripSummaryActions) is true. For
            // example, [START_NOW] gives null, while [ONE_SHOT] keeps editButtonText(model).
            val editButtonText = editButtonText(model).takeUnless { isLive }

            setState(TripRequestDetailsState.Loaded(model, editButtonText))
        }
    }
}
