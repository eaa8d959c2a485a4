/*
 * Loads confirmed or pending trip request lists and shows loader voices while a list is fetched.
 * It also handles trip actions (time change, start now, cancel) by mapping each use case result to
 * a LanriNoAction. Failure tracking tags are reported to the analytics tracker.
 */
package feature.triprequest.viewmodel

import app.quickstart.common.ExtraResourceIds
import app.search.analytics.SearchResultsAnalytics
import app.trip.display.LanriNoAction
import app.trip.display.TripRequestsState
import calnevan.usecase.CancelCarpoolUseCase
import com.syleto.android.localdatetime.LocalTime
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import livetime.TripLiveTimeChecker
import planning.interactor2.ModifyLanriNoTime
import planning.interactor2.StartCarpoolImmediatelyUseCase
import planning.interactor2.StartCarpoolImmediatelyUseCase.StartCarpoolResult
import text.TextResource
import text.TextResource2
import triprequest.GetLoaderVoices
import triprequest.GetTripRequestItems
import ui.base.BaseViewModel

/**
 * Each public call runs its work through execute; list loads publish TripRequestsState, while trip
 * actions send LanriNoAction.
 */
class ListTripRequestViewModel(
    private val modifyLanriNoTime: ModifyLanriNoTime,
    private val getLoaderVoices: GetLoaderVoices,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase,
    private val cancelLanriNo: CancelCarpoolUseCase,
    private val checkLiveTime: TripLiveTimeChecker,
    private val getTripRequestItems: GetTripRequestItems,
    private val tracker: SearchResultsAnalytics
) : BaseViewModel() {

    // Shows the loading voices unless non-empty trip requests are already displayed.
    private fun displayLoaderIfNeeded(isDriving: IsDriving) = execute<TripRequestsState> {
        // The as? cast gives null for any state other than TripRequests, so every other state also
        // shows the loader.
        val result = (currentState() as? TripRequestsState.TripRequests)?.result
        if (result == null || result.isEmpty()) {
            // An empty voices list is published first so the loading state appears before
            // getLoaderVoices returns.
            updateState(TripRequestsState.VoicesLoading(listOf()))
            val voices = getLoaderVoices.getLoaderVoices(isDriving.invoke())
            // This is re-checked after the fetch: if another update, such as the list load,
            // replaced the state meanwhile, the voices are dropped rather than overwriting it.
            if (currentState() is TripRequestsState.VoicesLoading) {
                updateState(TripRequestsState.VoicesLoading(voices))
            }
        }
    }

    /**
     * The loader and the list load are started as two separate execute calls; the list result
     * replaces any loader state present.
     */
    fun getConfirmedRequests(lanriNoId: LanriNoId, isDriving: IsDriving) {
        displayLoaderIfNeeded(isDriving)
        execute<TripRequestsState> { updateState(TripRequestsState.TripRequests(getTripRequestItems.getConfirmedRequests(lanriNoId, isDriving))) }
    }

    /**
     * Same flow as getConfirmedRequests, but it fetches pending requests.
     */
    fun getPendingRequests(lanriNoId: LanriNoId, isDriving: IsDriving) {
        displayLoaderIfNeeded(isDriving)
        execute<TripRequestsState> { updateState(TripRequestsState.TripRequests(getTripRequestItems.getPendingRequests(lanriNoId, isDriving))) }
    }

    /**
     * The hour and minute are combined into a LocalTime, and each ModifyTimeResult case maps to
     * exactly one LanriNoAction, which the trailing also sends.
     */
    fun onChangeTimeTripConfirmed(hour: Int, minute: Int, lanriNoId: LanriNoId) = execute<LanriNoAction> {
        val requestResponse = modifyLanriNoTime(lanriNoId.value, LocalTime.create(hour, minute))
        when (requestResponse) {
            is ModifyLanriNoTime.ModifyTimeResult.GenericFailure ->
                LanriNoAction.DisplayError(TextResource2(ExtraResourceIds.genericError))
            is ModifyLanriNoTime.ModifyTimeResult.Failure -> {
                // The tracking tag is optional; only failures that carry one are reported to
                // analytics.
                requestResponse.trackingTag?.let { tracker.trackTag(it) }
                // This failure carries its own message and is shown as a persistent error instead
                // of the generic text.
                LanriNoAction.DisplayPersistentError(TextResource2(requestResponse.message))
            }
            is ModifyLanriNoTime.ModifyTimeResult.Success -> LanriNoAction.ChangeTimeCompleted
        }
            .also { sendAction(it) }
    }

    /**
     * Falls back to the generic error text when the failure has no message.
     */
    private fun StartCarpoolResult.Failure.toMessage(): TextResource =
        message?.let { TextResource2(it) } ?: TextResource2(ExtraResourceIds.genericError)

    /**
     * StartNowLoading is sent before the use case runs; every outcome then sends exactly one
     * follow-up action.
     */
    fun onStartNowTripConfirmed(lanriNoId: String) = execute<LanriNoAction> {
        sendAction(LanriNoAction.StartNowLoading)

        when (val result = startCarpoolImmediatelyUseCase.startCarpoolImmediately(lanriNoId)) {
            is StartCarpoolResult.Success -> {
                // On success the live-time check runs before StartNow is sent.
                checkLiveTime.check()
                sendAction(LanriNoAction.StartNow)
            }
            is StartCarpoolResult.Failure ->
                result.also { failure ->
                    failure.trackingTag?.let { tracker.trackTag(it) }
                }.also {
                    // The first also reports any tracking tag; this one turns the failure into its
                    // message via toMessage.
                    sendAction(LanriNoAction.StartNowError(it.toMessage()))
                }
        }
    }

    fun onLanriNoCancelRequested(lanriNoId: LanriNoId) = execute<LanriNoAction> {
        // Only Success counts as cancelled; any other CancelCarpoolResult maps to the generic
        // error, and no tag is tracked.
        when (cancelLanriNo(lanriNoId.value)) {
            is CancelCarpoolUseCase.CancelCarpoolResult.Success -> LanriNoAction.LanriNoCancelCompleted
            else -> LanriNoAction.DisplayError(TextResource2(ExtraResourceIds.genericError))
        }
            .also { sendAction(it) }
    }
}
