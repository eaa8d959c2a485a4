/*
 * Supplies the cancel-specific parts of a reasons-for-dismissal screen: which titles, subtitle and
 * reason options to show, which analytics events and screen name to log, and which cancel call to
 * make. Each choice branches on up to three inputs from cancelTripRequestInit: its mode (LanriNo
 * with an id, or TripRequest with a uuid), the isDriving function, and confirmedPassengersCount.
 * The base class calls these hooks. On confirmation, reportCancelConfirmed runs before
 * onDismissTripRequest, which calls the matching use case method and emits TripRequestDismissed.
 */
package bralanex.viewmodel

import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics.AnalyticsReporter
import app.bralanex.CancelConfirmedTripRequest as CancelTripUseCase
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.common.model.DriverLanriNoCancelReason
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.net.api.PassengerLanriNoCancelReason
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent.DismissReasonCancelDialog
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent.TripRequestDismissed

class CancelConfirmedTripRequestViewModel(
    private val cancelTripRequestInit: CancelConfirmedTripRequest,
    private val cancelConfirmedTripRequest: CancelTripUseCase,
    private val eventTrackerManager: AnalyticsReporter
) : ReasonsOfDismissTripRequestViewModel() {

    /**
     * True only in TripRequest mode; the base class passes it on as blockUserEnabled, so blocking
     * is offered only there.
     */
    override val isTripRequestMode: Boolean
        get() = when (cancelTripRequestInit.mode) {
            is CancelConfirmedTripRequest.Mode.LanriNo -> false
            is CancelConfirmedTripRequest.Mode.TripRequest -> true
        }

    @StringRes
    override fun getConfirmationTitleRes(): Int? {
        return when {
            // isDriving is invoked on every call rather than cached, so repeated calls follow its
            // current result.
            cancelTripRequestInit.isDriving.invoke() -> when {
                // A driver cancelling in LanriNo mode with 2 confirmed passengers gets the same
                // title as a passenger; with 1 passenger, or in TripRequest mode, the driver gets
                // driverCancelConfirmationTitle.
                cancelTripRequestInit.confirmedPassengersCount > 1 && cancelTripRequestInit.mode is CancelConfirmedTripRequest.Mode.LanriNo -> ExtraResourceIds.cancelConfirmationTitle
                else -> ExtraResourceIds.driverCancelConfirmationTitle
            }
            else -> ExtraResourceIds.cancelConfirmationTitle
        }
    }

    @StringRes
    override fun getTitleRes() = ExtraResourceIds.cancelTripTitle

    @StringRes
    override fun getDescriptionRes(): Int {
        return when {
            cancelTripRequestInit.isDriving.invoke() -> ExtraResourceIds.driverCancelReasonsSubtitle
            else -> ExtraResourceIds.passengerCancelReasonsSubtitle
        }
    }

    override fun getReasonOptions(): List<Option> {
        return when {
            cancelTripRequestInit.isDriving.invoke() -> when {
                // Same condition as the confirmation title. When it holds, the driver sees only
                // two reasons; otherwise every DriverLanriNoCancelReason value, in declaration
                // order.
                cancelTripRequestInit.confirmedPassengersCount > 1 && cancelTripRequestInit.mode is CancelConfirmedTripRequest.Mode.LanriNo -> listOf(
                    DriverLanriNoCancelReason.NOT_DRIVING,
                    DriverLanriNoCancelReason.OTHER_REASON
                )
                else -> DriverLanriNoCancelReason.values().toList()
            }
            else -> PassengerLanriNoCancelReason.values().toList()
        }
    }

    override fun reportCancelConfirmed(
        optionSelectedKey: String,
        blockUser: Boolean
    ) {
        // For example, a key "LATE" with blockUser true is reported as "LATE_USER_BLOCKED".
        val reasonSelected = when (blockUser) {
            false -> optionSelectedKey
            true -> "${optionSelectedKey}_USER_BLOCKED"
        }

        // The flag is sent whether it is true or false, alongside the suffix added to the reason.
        val blockEventParam = Bundle().apply {
            putBoolean(
                "has_blocked_user",
                blockUser
            )
        }

        // Exactly one cancel event is sent, with a category and action chosen by mode; reason and
        // bundle are shared.
        when (cancelTripRequestInit.mode) {
            is CancelConfirmedTripRequest.Mode.TripRequest -> eventTrackerManager
                .trackEventWithParameters(
                    "Trip Request",
                    "Cancel Trip Request Confirmed",
                    reasonSelected,
                    blockEventParam
                )
            is CancelConfirmedTripRequest.Mode.LanriNo -> eventTrackerManager
                .trackEventWithParameters(
                    "Trip Instance",
                    "Cancel Booked Instance Confirmed",
                    reasonSelected,
                    blockEventParam
                )
        }

        // A second "Block User" event follows only when blocking was requested; its source text
        // depends on the user's role.
        if (blockUser) {
            val source = when {
                cancelTripRequestInit.isDriving.invoke() -> "Driver Cancel Trip Request"
                else -> "Passenger Cancel Trip Request"
            }
            eventTrackerManager.trackEvent("Block User", source)
        }
    }

    override fun trackReasonsScreen() {
        // LanriNo mode uses one screen name for both roles; TripRequest mode splits by driver or
        // passenger.
        val screenName = when (cancelTripRequestInit.mode) {
            is CancelConfirmedTripRequest.Mode.LanriNo -> "cancel_booked_instance_reasons"
            is CancelConfirmedTripRequest.Mode.TripRequest -> when {
                cancelTripRequestInit.isDriving.invoke() -> "cancel_trip_request_reasons_drvr"
                else -> "cancel_trip_request_reasons_psgr"
            }
        }
        eventTrackerManager.trackScreen(screenName)
    }

    override fun onOptionSelected(optionSelected: Option) {
        // This check ignores mode and isDriving; any selection of NOT_DRIVING with more than one
        // confirmed passenger asks the UI to close the dialog. The base class has already stored
        // the selection.
        if (cancelTripRequestInit.confirmedPassengersCount > 1 &&
            optionSelected == DriverLanriNoCancelReason.NOT_DRIVING
        ) {
            action { events, _ ->
                events.emit(DismissReasonCancelDialog)
            }
        }
    }

    override suspend fun onDismissTripRequest(comments: String, selectedOption: Option, blockUser: Boolean) {

        val event = when (val mode = cancelTripRequestInit.mode) {
            is CancelConfirmedTripRequest.Mode.LanriNo -> {
                // Only this branch keeps a result, which is handed to the UI as lanriNoUpdate.
                val tripUpdate = cancelConfirmedTripRequest.cancelLanriNo(
                    lanriNoId = mode.id,
                    comments = comments,
                    selectedOption = selectedOption,
                    blockUser = blockUser
                )
                TripRequestDismissed(
                    lanriNoUpdate = tripUpdate,
                    isUserBlocked = blockUser
                )
            }
            is CancelConfirmedTripRequest.Mode.TripRequest -> {
                cancelConfirmedTripRequest.cancelTripRequest(
                    tripRequestUuid = mode.uuid,
                    comments = comments,
                    selectedOption = selectedOption,
                    blockUser = blockUser
                )
                // lanriNoUpdate is null here, so receivers must handle a dismissal without an
                // update.
                TripRequestDismissed(
                    lanriNoUpdate = null,
                    isUserBlocked = blockUser
                )
            }
        }

        // Emitted only after the cancel call returns; if that call throws, no TripRequestDismissed
        // event is sent.
        action { events, _ ->
            events.emit(event)
        }
    }
}
