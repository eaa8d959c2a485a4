/*
 * Drives the reason picker for pre-rejecting a pending trip request. The init object's isDriving()
 * chooses between driver and passenger wording for the titles, descriptions, reason options and
 * screen names. When the user confirms, onDismissTripRequest sends the request UUID, comments,
 * chosen option and block flag to the reject use case. Once that call returns, it emits a
 * TripRequestDismissed event that carries no trip update. Analytics has separate entry points: one
 * for the screen view, and one for the confirmation event plus an optional block-user event.
 */
package bralanex.viewmodel

import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics.AnalyticsReporter
import app.bralanex.RejectTripRequestUseCase
import app.quickstart.common.R
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrelv2.bralanex.data.DriverTripRequestCancelReason
import com.syleto.squirrelv2.bralanex.data.PassengerTripRequestCancelReason
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent

internal class PrerejectPendingTripRequestReasonsViewModel(
  private val prerejectPendingTripRequestInit: ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest,
  private val prerejectPendingTripRequest: RejectTripRequestUseCase,
  private val eventTrackerManager: AnalyticsReporter,
) : ReasonsOfDismissTripRequestViewModel() {

  /**
   * Recomputed from the init object on every read rather than cached once.
   */
  private val isDriving: Boolean get() = prerejectPendingTripRequestInit.isDriving()

  override val isTripRequestMode: Boolean
    get() = true

  @StringRes
  override fun getTitleRes(): Int =
    if (isDriving) R.string.missedtrip_prereject_dialog_reason_driver_title
    else R.string.missedtrip_prereject_dialog_reason_passenger_title

  @StringRes
  override fun getDescriptionRes(): Int =
    if (isDriving) R.string.missedtrip_prereject_dialog_reason_driver_description
    else R.string.missedtrip_prereject_dialog_reason_passenger_description

  @StringRes
  override fun getConfirmationTitleRes(): Int? = null

  override fun getReasonOptions(): List<Option> =
    if (isDriving) DriverTripRequestCancelReason.values().toList()
    else PassengerTripRequestCancelReason.values().toList()

  override fun reportCancelConfirmed(optionSelectedKey: String, blockUser: Boolean) {
    // The suffix is added only when blocking, so an option key "LATE" becomes the label
    // "LATE_USER_BLOCKED" with the flag set and stays "LATE" without it.
    val key = "$optionSelectedKey${if (blockUser) "_USER_BLOCKED" else ""}"
    val parameters = Bundle().apply {
      putBoolean("has_blocked_user", blockUser)
    }
    eventTrackerManager.trackEventWithParameters(
      category = "Trip Request",
      action = "Cancel Trip Request Confirmed",
      label = key,
      additionalParameters = parameters
    )
    // A second, separate event is sent only when the user is also blocked, and its action names
    // the role, for example "Driver Cancel Trip Request".
    if (blockUser) {
      val action =
        "${if (isDriving) "Driver" else "Passenger"} Cancel Trip Request"
      eventTrackerManager.trackEvent(category = "Block User", action = action)
    }
  }

  override suspend fun onDismissTripRequest(
    comments: String,
    selectedOption: Option,
    blockUser: Boolean
  ) {
    prerejectPendingTripRequest.rejectTripRequest(
      prerejectPendingTripRequestInit.tripRequestUuid, comments, selectedOption, blockUser
    )
    // Runs only after rejectTripRequest returns normally; if that call throws, no dismissed event
    // is emitted.
    onPendingTripRequestPrerejected(blockUser)
  }

  override fun trackReasonsScreen() {
    eventTrackerManager.trackScreen(
      if (isDriving) "cancel_trip_request_reasons_drvr"
      else "cancel_trip_request_reasons_psgr"
    )
  }

  private fun onPendingTripRequestPrerejected(blockUser: Boolean) =
    action { events, _ ->
      events.emit(ReasonsOfDismissUIEvent.TripRequestDismissed(null, isUserBlocked = blockUser))
    }

  override fun onOptionSelected(optionSelected: Option) {
    // Nothing to do here
  }
}
