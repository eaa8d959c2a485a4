/*
 * Drives the trip request screen. onInitialState records the lanriNoId, the analytics payment mode
 * name and the screen action, then sends one TripRequestAction chosen by that action. Meeting
 * point changes take the current TripRequestDetailsAction.Update, persist the new point through
 * UpdateMeetingPointUseCase and publish a copied UI model. onTripSummaryUpdate instead rebuilds
 * the model from a summary with the mapper. onInitialState has to have run before
 * isNotShowingTripRequestDetails is read.
 */
package com.syleto.squirrel.feature.triprequest.viewmodel

import base.BaseViewModel
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripRequestScreenAction
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.feature.triprequest.details.TripRequestDetailsUiModelMapper
import filter.TripRequestFilter
import meetingpoint.UpdateMeetingPointUseCase
import triprequestmodel.TripRequestAction
import triprequestmodel.TripRequestDetailsAction

class TripRequestViewModel(
    private val updateMeetingPoint: UpdateMeetingPointUseCase,
    private val tripRequestDetailsUiModelMapper: TripRequestDetailsUiModelMapper
) : BaseViewModel() {

    /**
     * As a lateinit property it is only assigned inside onInitialState's block, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var screenAction: TripRequestScreenAction
    /**
     * Both nullable fields stay null until onInitialState runs, and the getters return them as
     * stored.
     */
    private var lanriNoId: LanriNoId? = null
    private var paymentModeNameForAnalytics: String? = null

    val isNotShowingTripRequestDetails: Boolean
        get() = screenAction != TripRequestScreenAction.ACTION_SHOW_TRIP_REQUEST_DETAILS

    fun getPaymentModeNameForAnalytics(): String? {
        return paymentModeNameForAnalytics
    }

    fun getLanriNoId(): LanriNoId? {
        return lanriNoId
    }

    fun onDisplayTripSummary(tripSummary: TripSummary) = launchAction {
        send(TripRequestAction.ShowDetails(tripSummary))
    }

    fun onDropoffMeetingPointChanged(meetingPoint: MeetingPoint) =
        launchWithType<TripRequestDetailsAction.Update> { action ->
            val newDetailsUiModel = action.uiModel.copy(dropoffMeetingPoint = meetingPoint)

            // The copy keeps tripRequestId and every other field, so the update call and the new
            // state refer to the same request.
            updateMeetingPoint.updateDropoffMeetingPoint(
                tripRequestId = action.uiModel.tripRequestId,
                selectedMeetingPoint = meetingPoint
            )

            // This line is reached only after the update call returns, so a throwing update leaves
            // the published model unchanged.
            state(TripRequestDetailsAction.Update(newDetailsUiModel))
        }

    fun onInitialState(
        tripSummary: TripSummary?,
        lanriNoId: LanriNoId,
        paymentModeNameForAnalytics: String,
        action: String,
        departureDateTime: LocalDateTime,
        tripRequestFilter: TripRequestFilter?
    ) = launchAction {
        // valueOf throws IllegalArgumentException when action is not an exact constant name, for
        // example a lowercase string.
        screenAction = TripRequestScreenAction.valueOf(action)
        this@TripRequestViewModel.lanriNoId = lanriNoId
        this@TripRequestViewModel.paymentModeNameForAnalytics = paymentModeNameForAnalytics
        when (screenAction) {
            TripRequestScreenAction.ACTION_CREATE_TRIP_REQUEST_LIST -> send(
                TripRequestAction.CreateList(lanriNoId)
            )
            // tripSummary!! throws NullPointerException if the caller passed null with the
            // show-details action; the other actions ignore tripSummary.
            TripRequestScreenAction.ACTION_SHOW_TRIP_REQUEST_DETAILS -> send(
                TripRequestAction.ShowDetails(tripSummary!!)
            )
            TripRequestScreenAction.ACTION_SHOW_PENDING_TRIP_REQUEST_LIST -> {
                send(TripRequestAction.ShowPendingList(departureDateTime))
            }
            // Only the confirmed list receives tripRequestFilter, which may be null.
            TripRequestScreenAction.ACTION_SHOW_CONFIRMED_TRIP_REQUEST_LIST -> {
                send(TripRequestAction.ShowConfirmedList(departureDateTime, tripRequestFilter))
            }
            TripRequestScreenAction.ACTION_CREATE_TRIP_REQUEST_LIST_ONESHOT -> send(
                TripRequestAction.CreateListOneShot(lanriNoId)
            )
        }
    }

    fun onPickupMeetingPointChanged(meetingPoint: MeetingPoint) =
        launchWithType<TripRequestDetailsAction.Update> { action ->
            val newDetailsUiModel = action.uiModel.copy(pickupMeetingPoint = meetingPoint)

            // This follows the same order as the dropoff case: persist first, then publish the
            // copied model with only pickupMeetingPoint replaced.
            updateMeetingPoint.updatePickupMeetingPoint(
                tripRequestId = action.uiModel.tripRequestId,
                selectedMeetingPoint = meetingPoint
            )

            state(TripRequestDetailsAction.Update(newDetailsUiModel))
        }

    /**
     * Replaces the whole details UI model with one freshly mapped from tripSummary, instead of
     * copying the current one.
     */
    fun onTripSummaryUpdate(tripSummary: TripSummary) = launchAction {
        state(
            TripRequestDetailsAction.Update(
                tripRequestDetailsUiModelMapper.mapToDetailsUiModel(tripSummary)
            )
        )
    }
}
