/*
 * Drives the reason picker for rejecting an incoming trip request. The title and description are
 * fixed, while the reason list and screen name depend on the init object's isDriving(). On
 * confirmation it invokes RejectBralaNex with the request UUID, potential missed user, selected
 * option and block flag. It then tracks a keyed reject event and passes the returned LanriNoUpdate
 * into a TripRequestDismissed event. Confirmation analytics carry the block flag and the payment
 * mode's analytics name, and an extra block-user event is sent when blocking.
 */
package bralanex.viewmodel

import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics.AnalyticsReporter
import app.bralanex.RejectBralaNex
import app.quickstart.common.R
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.TripRequestRejectReasonAsDriver
import com.syleto.squirrel.common.model.TripRequestRejectReasonAsPassenger
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.data.BralaNexButtonEvent
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent

internal class RejectTripRequestReasonsViewModel(
  private val rejectTripRequestInit: ReasonsOfDismissTripRequestInit.RejectTripRequest,
  private val rejectBralaNex: RejectBralaNex,
  private val eventTrackerManager: AnalyticsReporter,
) : ReasonsOfDismissTripRequestViewModel() {

  private val isDriving: Boolean get() = rejectTripRequestInit.isDriving()

  override val isTripRequestMode: Boolean
    get() = true

  @StringRes
  override fun getTitleRes(): Int = R.string.tripview_reject_request_reason_screen_title

  @StringRes
  override fun getDescriptionRes(): Int = R.string.tripview_reject_request_reason_screen_dialog_title

  @StringRes
  override fun getConfirmationTitleRes(): Int? = null

  override fun getReasonOptions(): List<Option> =
    if (isDriving) TripRequestRejectReasonAsDriver.values() else TripRequestRejectReasonAsPassenger.values()

  override fun reportCancelConfirmed(optionSelectedKey: String, blockUser: Boolean) {
    // With blocking, the option key "LATE" yields the label "LATE_USER_BLOCKED"; without blocking,
    // the key is used unchanged.
    val key = "$optionSelectedKey${if (blockUser) "_USER_BLOCKED" else ""}"
    val parameters = Bundle().apply {
      putBoolean("has_blocked_user", blockUser)
      // Unlike the pre-reject flow, this bundle also carries the payment mode's analytics name
      // taken from the init object.
      putString("payment_mode", rejectTripRequestInit.paymentMode.nameForAnalytics)
    }
    eventTrackerManager.trackEventWithParameters(
      category = "Trip Request",
      action = "Request Rejected",
      label = key,
      additionalParameters = parameters
    )
    if (blockUser) {
      val action =
        "${if (isDriving) "Driver" else "Passenger"} Reject Request"
      eventTrackerManager.trackEvent(category = "Block User", action = action)
    }
  }

  override suspend fun onDismissTripRequest(
    comments: String,
    selectedOption: Option,
    blockUser: Boolean
  ) {
    // Suspends until RejectBralaNex returns the trip update that the dismissed event later
    // carries.
    val tripUpdate =
      rejectBralaNex(
        tripRequestUuid = rejectTripRequestInit.tripRequestUuid,
        potentialMissedUser = rejectTripRequestInit.potentialMissedUser,
        selectedOption = selectedOption,
        blockUser = blockUser
      )
    // Reached only when the rejection call returns normally; an exception skips both the keyed
    // event and the dismissed event.
    onBralaNexRejected(tripUpdate, blockUser)
  }

  override fun trackReasonsScreen() {
    eventTrackerManager.trackScreen(
      if (isDriving) "reject_request_reasons_as_driver"
      else "reject_request_reasons_as_passenger"
    )
  }

  private fun onBralaNexRejected(tripUpdate: LanriNoUpdate, blockUser: Boolean) =
    action { events, _ ->
      eventTrackerManager.trackKeyedEvent(BralaNexButtonEvent.EVENT_REJECT_TRIP_REQUEST_REASON)
      events.emit(ReasonsOfDismissUIEvent.TripRequestDismissed(tripUpdate, isUserBlocked = blockUser))
    }

  override fun onOptionSelected(optionSelected: Option) {
    // Nothing to do here
  }
}
