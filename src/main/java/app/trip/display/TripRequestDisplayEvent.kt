/*
 * Lists the commands a trip request screen can be sent, each one a UiFailure subtype. Commands
 * without data are singleton objects, so they compare by identity. Commands with data are mostly
 * data classes, so two events with equal fields are equal. Several dialog commands carry a
 * LanriNoUpdateListener named output, which goes along with the event to whoever handles it.
 * ScrollToPosition is written by hand, and its equality depends only on its position.
 */
package app.trip.display

import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapDataHolder
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Route
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import navigation.NavigationInput
import text.TextResource
import ui.state.UiFailure

/**
 * Every event extends UiFailure, including Idle, Loading and Refresh, so any of them fits wherever
 * that base type is expected.
 */
sealed class TripRequestDisplayEvent : UiFailure() {
    object Idle : TripRequestDisplayEvent()
    data class DisplayChangeTimeDialog(val pickupOrDepartureDateTime: LocalDateTime) : TripRequestDisplayEvent()
    data class DisplayMap(val holder: DisplayLineMapDataHolder, val zoomInPoints: List<LatLng>, val mapThemeRes: Int) : TripRequestDisplayEvent()
    data class DisplayRoute(val route: Route) : TripRequestDisplayEvent()
    /**
     * DisplayError and DisplayPersistentError hold the same TextResource payload, so a handler can
     * tell them apart only by their subclass.
     */
    data class DisplayError(val messageRes: TextResource) : TripRequestDisplayEvent()
    data class DisplayPersistentError(val messageRes: TextResource) : TripRequestDisplayEvent()
    data class DisplayPriceExplanation(val navigationInput: NavigationInput) : TripRequestDisplayEvent()
    object Refresh : TripRequestDisplayEvent()
    object Retry : TripRequestDisplayEvent()
    data class DisplayCarpoolerProfile(val carpoolerUuid: String, val tripRequestUuid: String) : TripRequestDisplayEvent()
    data class DisplayEditTripRequest(val cancelActionLabel: Int?) : TripRequestDisplayEvent()
    data class DisplayTripRequestActionsViews(val isLeaveNowEnabled: Boolean) : TripRequestDisplayEvent()
    data class DisplayChangeMeetingPoint(val dataHolder: ChangeMeetingPointDataHolder, val themeRes: Int) : TripRequestDisplayEvent()
    object Dismiss : TripRequestDisplayEvent()
    object Loading : TripRequestDisplayEvent()
    object Close : TripRequestDisplayEvent()
    object Back : TripRequestDisplayEvent()
    object Hide : TripRequestDisplayEvent()
    object Exit : TripRequestDisplayEvent()
    /**
     * isDriving is an IsDriving here, while the pre-reject and cancel-confirmed events below use a
     * plain Boolean.
     */
    data class DisplayCancelLanriNo(
        val lanriNoId: String,
        val isDriving: IsDriving,
        val confirmedRequestsCount: Int,
        val output: LanriNoUpdateListener,
    ) : TripRequestDisplayEvent()
    data class DisplayPrerejectTripRequest(
        val tripRequestUuid: String,
        val isDriving: Boolean,
        val output: LanriNoUpdateListener,
    ) : TripRequestDisplayEvent()
    data class DisplayCancelConfirmedTripRequest(
        val tripRequestUuid: String,
        val isDriving: Boolean,
        val confirmedRequestsCount: Int,
        val output: LanriNoUpdateListener,
    ) : TripRequestDisplayEvent()
    /**
     * The protected no-argument constructor and the private setter leave the one-argument
     * constructor as the only way outside code can set position, which starts at 0 until it is
     * assigned.
     */
    class ScrollToPosition protected constructor() : TripRequestDisplayEvent() {
        var position: Int = 0 private set

        constructor(position: Int) : this() {
            this.position = position
        }

        /**
         * Equality ignores identity beyond this check, so two separate ScrollToPosition(3)
         * instances are equal, and hashCode matches because it also uses only position.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScrollToPosition) return false
            return position == other.position
        }

        override fun hashCode(): Int = position.hashCode()

        override fun toString(): String = "ScrollToPosition(position=$position)"
    }
    data class StartIntent(val intentAction: String, val intentUri: String) : TripRequestDisplayEvent()
    data class StartNowError(val messageRes: TextResource) : TripRequestDisplayEvent()

    object Finish : TripRequestDisplayEvent()
    /**
     * Wraps the chat module's navigation input unchanged, so the handler can pass it straight on.
     */
    data class NavigateToChat(val navigationInput: ChatChannelCarpoolerNavigationContract.ChatChannelCarpoolerNavigationInput) : TripRequestDisplayEvent()
}
