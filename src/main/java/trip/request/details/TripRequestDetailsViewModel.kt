/*
 * Backs a trip request detail screen by holding the current TripRequestDetailsUiModel and turning
 * clicks, use case results and push updates into display events sent through launchAction and
 * emit. Each new model passes through onUiModelUpdate, which stores it, pushes a mapped summary
 * into a replaying subject and emits a Loaded state. The route is built lazily and shared: it
 * shows the model's fallback route first, then the loaded route. Push messages about a trip reload
 * its data and either send the screen back or remap the model. A model must be set through
 * updateModelAndActions or onUiModelUpdate before any handler or route method runs, because most
 * of them read the lateinit model.
 */
package trip.request.details

import livetime.TripLiveTimeChecker
import rxutils.RxSchedulers
import text.TextResource
import text.TextResource2
import android.content.Intent
import android.os.Parcelable
import pricedetails.PriceDetailsInput
import app.itinerary.LegProvider
import app.quickstart.common.ExtraResourceIds
import app.routemap.LastLocationInfo
import app.search.analytics.SearchResultsAnalytics
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import app.trip.display.TripDetailsState.Loaded
import app.trip.display.TripRequestDisplayEvent
import app.trip.display.TripRequestDisplayEvent.Back
import app.trip.display.TripRequestDisplayEvent.Close
import app.trip.display.TripRequestDisplayEvent.Details
import app.trip.display.TripRequestDisplayEvent.Dismiss
import app.trip.display.TripRequestDisplayEvent.DisplayCancelConfirmedTripRequest
import app.trip.display.TripRequestDisplayEvent.DisplayCancelLanriNo
import app.trip.display.TripRequestDisplayEvent.DisplayCarpoolerProfile
import app.trip.display.TripRequestDisplayEvent.DisplayChangeMeetingPoint
import app.trip.display.TripRequestDisplayEvent.DisplayChangeTimeDialog
import app.trip.display.TripRequestDisplayEvent.DisplayEditTripRequest
import app.trip.display.TripRequestDisplayEvent.DisplayError
import app.trip.display.TripRequestDisplayEvent.DisplayMap
import app.trip.display.TripRequestDisplayEvent.DisplayPersistentError
import app.trip.display.TripRequestDisplayEvent.DisplayPrerejectTripRequest
import app.trip.display.TripRequestDisplayEvent.DisplayPriceExplanation
import app.trip.display.TripRequestDisplayEvent.DisplayRoute
import app.trip.display.TripRequestDisplayEvent.DisplayTripRequestActionsViews
import app.trip.display.TripRequestDisplayEvent.Finish
import app.trip.display.TripRequestDisplayEvent.Hide
import app.trip.display.TripRequestDisplayEvent.Idle
import app.trip.display.TripRequestDisplayEvent.Loading
import app.trip.display.TripRequestDisplayEvent.NavigateToChat
import app.trip.display.TripRequestDisplayEvent.Refresh
import app.trip.display.TripRequestDisplayEvent.Retry
import app.trip.display.TripRequestDisplayEvent.StartIntent
import app.trip.display.TripRequestDisplayEvent.StartNowError
import app.tripsummary.TripSummaryEventsListener
import app.tripsummary.TripSummaryUiModel
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.android.localdatetime.LocalTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapDataHolder
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.PhoneNumber
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrel.common.pushnotification.model.TripMessage
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.common.viewmodel.hasRequests
import com.syleto.tally.TallyItem
import com.jakewharton.rx.ReplayingShare
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import phone.number.PhoneNumberFormatter
import planning.interactor2.ModifyLanriNoTime
import planning.interactor2.StartCarpoolImmediatelyUseCase
import lanrino.LanriNoService
import triprequests.TripRequestProvider
import base.BaseViewModel
import uievents.UiEvent
import uievents.UiEvent.ErrorFailure

class TripRequestDetailsViewModel(
    private val tripRequestProviderManagerImpl: TripRequestProvider,
    private val lanriNoProviderManager: LanriNoService,
    private val modifyLanriNoTime: ModifyLanriNoTime,
    private val pushManager: SquirrelPushManager,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val mapper: TripSummaryMapper,
    private val handlerMapper: TripRequestInfoMapper,
    private val checkLiveTime: TripLiveTimeChecker,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase,
    private val tracker: SearchResultsAnalytics
) : BaseViewModel(), LanriNoUpdateListener, TripSummaryEventsListener {

    /**
     * Holds the latest mapped summary so that each new subscriber to getTripSummaryStream gets it
     * at once; only onUiModelUpdate feeds it.
     */
    private val uiModelSubject: BehaviorSubject<TripSummaryUiModel> = BehaviorSubject.create()
    /**
     * Reading this before the first onUiModelUpdate throws UninitializedPropertyAccessException,
     * so every handler that reads it depends on that call order.
     */
    lateinit var model: TripRequestDetailsUiModel
        private set
    /**
     * Cached route stream built by ensureRouteObservable; updateModelAndActions resets it to null
     * so the next access rebuilds it from the new model.
     */
    private var routeObservable: Observable<Route>? = null
    var tripSummaryActions: List<TripSummaryActionsEnum> = emptyList()
        private set
    /**
     * Stays -1 until onPointSelected stores an index, either the given position or the index of
     * the route's first LINE leg.
     */
    private var legIndex: Int = -1

    override fun getTripSummaryStream(): Observable<TripSummaryUiModel> {
        return uiModelSubject
    }

    override fun onEditDropoffMeetingPointClicked() {
        tracker.trackChangeMeetingPointClick()
        launchAction {
            // Both meeting point handlers pass the same state label and differ only in which item
            // they build from the model.
            emit(DisplayChangeMeetingPoint(toDropOffItem(model), model.stateStringRes))
        }
    }

    override fun onEditPickupMeetingPointClicked() {
        tracker.trackChangeMeetingPointClick()
        launchAction {
            emit(DisplayChangeMeetingPoint(toPickupItem(model), model.stateStringRes))
        }
    }

    /**
     * Shows the fallback route and then the loaded one; distinctUntilChanged drops a second
     * emission equal to the first, as when a failed request falls back to the same fallback route.
     */
    fun getRoute() {
        ensureRouteObservable()

        val requestRouteDisposable: Disposable? = routeObservable?.distinctUntilChanged()?.subscribe { route: Route ->
            launchAction {
                emit(DisplayRoute(route))
            }
        }
        requestRouteDisposable?.let { addDisposable(it) }
        // Disposing the route subscription and emitting Idle happen only when this single yields
        // false.
        val disposable: Disposable = createTrueSingle()
            .compose(RxSchedulers.singleTransformer())
            .subscribe { notBlocked ->
                run {
                    if (!notBlocked) {
                        requestRouteDisposable?.dispose()
                        launchAction {
                            emit(Idle)
                        }
                    }
                }
            }
        addDisposable(disposable)
    }

    private fun createTrueSingle() =
        Single.just(true)

    /**
     * Both arguments are ignored; any dismissal returns the screen to Details.
     */
    override fun onTripRequestDismissed(lanriNoUpdate: LanriNoUpdate?, isUserBlocked: Boolean) {
        launchAction {
            emit(Details)
        }
    }

    /**
     * Filters pushes down to trip messages, reloads the matching lanri no, then passes either a
     * trip summary or the raw update to handleTripSummary; errors go to RxSchedulers.errorConsumer
     * and are not rethrown.
     */
    fun listenIncomingLanriNoUpdates() {
        val notificationUpdateDisposable = pushManager.registerForNotificationResultUpdates()
            .filter { this.isTripMessageUpdate(it) }
            .flatMap { this.loadLanriNoForMessage(it) }
            .flatMapMaybe { update ->
                this.toTripSummaryIfRequested(update)?.let { Maybe.just(it) } ?: Maybe.empty<Parcelable>()
            }
            .compose(RxSchedulers.observableTransformer())
            .subscribe(handleTripSummary(), RxSchedulers.errorConsumer())
        addDisposable(notificationUpdateDisposable)
    }

    private fun isTripMessageUpdate(it: DataUpdate) = it.updatedObject is TripMessage

    private fun loadLanriNoForMessage(it: DataUpdate): Observable<out LanriNoUpdate> {
        // The cast cannot fail because isTripMessageUpdate filters the stream before this step.
        val updatedObject = it.updatedObject as TripMessage
        return lanriNoProviderManager.updateLanriNo(updatedObject.lanriNoId).toObservable()
    }

    /**
     * Returns a TripSummary when the update has requests, or null if its instance is null;
     * otherwise returns the update itself, which handleTripSummary tells apart by type.
     */
    private fun toTripSummaryIfRequested(it: LanriNoUpdate): Parcelable? {
        return if (it.hasRequests()) {
            it.instance?.toTripSummary()
        } else {
            it
        }
    }

    /**
     * A live summary sends the screen Back, and a summary that is not live is remapped and applied
     * as the new model. A bare LanriNoUpdate emits Idle, and any other Parcelable is ignored.
     */
    private fun handleTripSummary(): Consumer<Parcelable?> {
        return Consumer {
            it?.let {
                launchAction {
                    if (it is TripSummary) {
                        if (it.isLive) {
                            emit(Back)
                        } else {
                            val uiModel = mapper.map(it)
                            onUiModelUpdate(uiModel)
                        }
                    }

                    if (it is LanriNoUpdate) {
                        emit(Idle)
                    }
                }
            }
        }
    }

    /**
     * firstElement takes the first route emitted, which is the fallback from Observable.just, so
     * the map opens without waiting for the request.
     */
    override fun onAddressClicked(zoomInPoints: List<LatLng>) {
        ensureRouteObservable()
        routeObservable?.firstElement()?.subscribe { route -> displayRouteOnMap(zoomInPoints, route) }
            ?.let { addDisposable(it) }
    }

    private fun displayRouteOnMap(
        it: List<LatLng>,
        route: Route
    ) {
        val mapDataHolder = DisplayLineMapDataHolder.factory.create(route, null, null)
        launchAction {
            emit(DisplayMap(mapDataHolder, it, model.stateStringRes))
        }
    }

    /**
     * A negative position resolves to the route's first LINE leg index, for example legs WALK,
     * LINE, WALK give 1; a position of zero or more is stored and returned unchanged.
     */
    override fun onPointSelected(position: Int): Maybe<Int>? {
        return if (position < 0) {
            ensureRouteObservable()
            routeObservable?.firstElement()?.map { storeLegIndex(it) }
        } else {
            legIndex = position
            Maybe.just(position)
        }
    }

    /**
     * The request uses the model's tripRequestUuid, so the stream belongs to that model until
     * updateModelAndActions clears it. ReplayingShare shares one request among getRoute,
     * onAddressClicked and onPointSelected and replays its last route to later subscribers.
     */
    private fun ensureRouteObservable() {
        if (routeObservable == null) {
            // We first display the fallback route, then the requested route once it is loaded.
            // If the route request fails, the fallback route is used instead.
            val routeRequest =
                tripRequestProviderManagerImpl.getRoute(model.tripRequestUuid).toObservable()
            val routeRequestShared: Observable<Route> = routeRequest
                .onErrorReturn { model.fallbackRoute }
                .compose(ReplayingShare.instance())
            routeObservable = Observable.merge(
                Observable.just(model.fallbackRoute).takeUntil(routeRequestShared),
                routeRequestShared
            )
                .compose(RxSchedulers.observableTransformer())
        }
    }

    private fun storeLegIndex(route: Route): Int {
        return findLineLegIndex(route).also { legIndex = it }
    }

    /**
     * Falls back to 0 when no leg is LINE, for example a route made only of walking legs.
     */
    private fun findLineLegIndex(route: Route): Int {
        val lineLeg = route.legs.firstOrNull { it.travelMode == TravelMode.LINE }

        return if (lineLeg != null) {
            route.legs.indexOf(lineLeg)
        } else {
            0
        }
    }

    fun buildTripSummaryPayload(): LastLocationInfo =
        LastLocationInfo(model.tripRequestUuid, model.carpooler.photoLocation)

    fun onPriceDetailsClick() {
        tracker.trackPriceDetailsClick()

        launchAction {
            emit(
                DisplayPriceExplanation(
                    PriceDetailsInput.FromCalneVan(
                        model.isDriving,
                        model.tripRequestUuid
                    )
                )
            )
        }
    }

    fun onChangeTimeRequested() = launchAction {
        emit(DisplayChangeTimeDialog(model.pickupOrDepartureDateTime))
    }

    /**
     * Emits Retry before the suspending time change, then the mapped result, then Refresh, which
     * is emitted after every result, including errors.
     */
    fun onChangeTimeTripConfirmed(hourOfDay: Int, minute: Int) {
        launchAction {
            emit(Retry)
            val result = modifyLanriNoTime(
                model.lanriNoId.value,
                LocalTime.create(hourOfDay, minute)
            )
            emit(mapModifyTimeResult(result))
            emit(Refresh)
        }
    }

    /**
     * Error maps to the generic message. InvalidTime first tracks its tag when present, then shows
     * its own message as a persistent error. Success maps to Finish.
     */
    private fun mapModifyTimeResult(result: ModifyLanriNoTime.Result): TripRequestDisplayEvent {
        return when (result) {
            is ModifyLanriNoTime.Result.Error -> DisplayError(TextResource(
                ExtraResourceIds.genericError
            ))
            is ModifyLanriNoTime.Result.InvalidTime -> {
                result.trackingTag?.let { tracker.trackTag(it) }
                DisplayPersistentError(TextResource(result.errorMessage))
            }
            is ModifyLanriNoTime.Result.Success -> Finish
        }
    }

    /**
     * Loading is emitted before the call. Success runs the live time check before going Back, and
     * failure tracks its tag when present, then shows an error.
     */
    fun onStartNowTripConfirmed(tripRequestId: String) {
        launchAction {
            emit(Loading)
            val result = startCarpoolImmediatelyUseCase.startCarpoolImmediately(tripRequestId)
            this.emit(
                when (result) {
                    is StartCarpoolImmediatelyUseCase.StartCarpoolResult.Success -> {
                        checkLiveTime.check()
                        Back
                    }
                    is StartCarpoolImmediatelyUseCase.StartCarpoolResult.Failure -> {
                        result.trackingTag?.let { tracker.trackTag(it) }
                        StartNowError(mapStartCarpoolError(result))
                    }
                }
            )
        }
    }

    /**
     * Uses the failure's own message when present, otherwise the generic error text.
     */
    private fun mapStartCarpoolError(failure: StartCarpoolImmediatelyUseCase.StartCarpoolResult.Failure): TextResource2 =
        failure.message?.let { TextResource2(it) } ?: TextResource2(ExtraResourceIds.genericError)

    /**
     * An enabled leave-now action dismisses the screen; otherwise it is hidden.
     */
    fun onLeaveNowClicked(isLeaveNowEnabled: Boolean) = launchAction {
        emit(if (isLeaveNowEnabled) Dismiss else Hide)
    }

    fun onEditTripRequestClicked() {
        launchAction {
            emit(DisplayEditTripRequest(resolveStatusLabel(model)))
        }
    }

    /**
     * Pending requests open the pre-reject flow, and confirmed ones open the cancel flow with the
     * confirmed count. Any other state does nothing. This view model is passed as the listener, so
     * onTripRequestDismissed is called back here.
     */
    override fun onCancelTripRequestClicked() {
        when (model.state) {
            TripRequestDetailsUiModel.TripRequestState2.PendingState -> launchAction {
                emit(
                    DisplayPrerejectTripRequest(
                        model.tripRequestUuid,
                        model.isDriving,
                        this@TripRequestDetailsViewModel
                    )
                )
            }
            is TripRequestDetailsUiModel.TripRequestState2.ConfirmedState -> launchAction {
                emit(
                    DisplayCancelConfirmedTripRequest(
                        model.tripRequestUuid,
                        model.isDriving,
                        model.confirmedRequestsCount,
                        this@TripRequestDetailsViewModel
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Actions are stored before onUiModelUpdate because it reads tripSummaryActions to decide the
     * cancel label. The route cache is cleared so the next route access uses the new model.
     */
    fun updateModelAndActions(model: TripRequestDetailsUiModel, tripSummaryActions: List<TripSummaryActionsEnum>) {
        this.tripSummaryActions = tripSummaryActions
        routeObservable = null
        onUiModelUpdate(model)
        onEditButtonDisplay(tripSummaryActions)
    }

    /**
     * Always passes true as the driving flag, whatever model.isDriving holds.
     */
    fun onCancelConfirmedDriverTripRequest() {
        launchAction {
            emit(
                DisplayCancelConfirmedTripRequest(
                    model.tripRequestUuid,
                    true,
                    model.confirmedRequestsCount,
                    this@TripRequestDetailsViewModel
                )
            )
        }
    }

    /**
     * Always passes a non-driving flag, with the lanri no id instead of the trip request uuid.
     */
    fun onCancelPassengerLanriNo() {
        launchAction {
            emit(DisplayCancelLanriNo(model.lanriNoId.value, IsDriving(false), model.confirmedRequestsCount, this@TripRequestDetailsViewModel))
        }
    }

    fun onCarpoolerProfileClick() = launchAction {
        tracker.trackCarpoolerProfileClick()
        emit(DisplayCarpoolerProfile(model.carpooler.uuid, model.tripRequestUuid))
    }

    /**
     * Only LegProvider items are tracked; every other item type is ignored.
     */
    fun trackTallyItem(tallyItem: TallyItem) {
        when (tallyItem) {
            is LegProvider -> tracker.trackItineraryClick()
        }
    }

    /**
     * With chat enabled this opens the chat channel. Otherwise it starts an SMS intent to the
     * formatted number, or emits ErrorFailure when the number is missing or cannot be formatted.
     */
    fun onChatButtonClick() {
        tracker.trackInboxClick()
        val carpooler = model.carpooler
        val event: UiEvent =
            if (carpooler.chatEnabled) {
                NavigateToChat(ChatChannelCarpoolerNavigationContract.Input.WithoutChannelInfo(carpooler.uuid))
            } else {
                carpooler.phoneNumber?.formatPhoneNumber()?.let {
                    StartIntent(Intent.ACTION_SENDTO, "smsto:$it")
                } ?: ErrorFailure("Phone number cannot be formatted: ${carpooler.phoneNumber}")
            }
        launchAction {
            emit(event)
        }
    }

    /**
     * Emits ErrorFailure when the number is missing or formatting fails, otherwise a dial intent
     * with the formatted number.
     */
    fun onPhoneCallButtonClick() {
        tracker.trackPhoneClick()
        val event: UiEvent =
            model.carpooler.phoneNumber?.formatPhoneNumber()?.let {
                StartIntent(Intent.ACTION_DIAL, "tel:$it")
            } ?: ErrorFailure("Phone number cannot be formatted: ${model.carpooler.phoneNumber}")
        launchAction {
            emit(event)
        }
    }

    /**
     * Returns null on FormatError, which both contact handlers turn into ErrorFailure.
     */
    private fun PhoneNumber.formatPhoneNumber() =
        when (val formatResult =
            phoneNumberFormatter.formatInternational(countryCode, formattedNumber)) {
            is PhoneNumberFormatter.FormatResult.FormatSuccess -> formatResult.formattedPhoneNumber
            is PhoneNumberFormatter.FormatResult.FormatError -> null
        }

    /**
     * The start-now option is requested only when START_NOW is among the actions. A
     * non-cancellable action list emits Close instead of the action views.
     */
    private fun onEditButtonDisplay(actions: List<TripSummaryActionsEnum>) = launchAction {
        val startNowFeatureMustBeAvailable =
            actions.contains(TripSummaryActionsEnum.START_NOW)

        emit(
            if (isCancellable(actions)) {
                DisplayTripRequestActionsViews(
                    startNowFeatureMustBeAvailable
                )
            } else Close
        )
    }

    /**
     * For example, an empty list and a list holding only ONE_SHOT give false, while ONE_SHOT with
     * START_NOW gives true.
     */
    private fun isCancellable(actions: List<TripSummaryActionsEnum>) =
        actions.isNotEmpty() && actions != listOf(TripSummaryActionsEnum.ONE_SHOT)

    /**
     * The subject is updated at once, while the Loaded state goes through launchAction. The status
     * label is sent only when cancelling is not possible; for example, a confirmed request with no
     * actions shows the confirmed label.
     */
    fun onUiModelUpdate(model: TripRequestDetailsUiModel) {
        this.model = model
        uiModelSubject.onNext(handlerMapper.map(model))
        launchAction {
            val canShowCancelButton = isCancellable(tripSummaryActions)
            val cancelButtonText = resolveStatusLabel(model)
            emitState(Loaded(model, if (canShowCancelButton) null else cancelButtonText))
        }
    }

    /**
     * Picks a label by state and driving role and gives null for other states. The whole result
     * becomes null when the model hides the cancel button.
     */
    private fun resolveStatusLabel(uiModel: TripRequestDetailsUiModel) =
        when (uiModel.state) {
            is TripRequestDetailsUiModel.TripRequestState2.ConfirmedState -> ExtraResourceIds.confirmedLabel
            is TripRequestDetailsUiModel.TripRequestState2.PendingState -> {
                if (uiModel.isDriving) ExtraResourceIds.pendingDriverLabel else ExtraResourceIds.pendingPassengerLabel
            }
            else -> null
        }.takeIf { uiModel.isShowCancelTripRequestButton }
}
