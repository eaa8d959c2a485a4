/*
 * Turns one trip instance, its optional route and its action set into the list items that show it:
 * summary cards, timeline rows, suggestion and start buttons, and pending-request banners. Every
 * constructor value is read-only, so the create methods share no mutable state and can be called
 * in any order, as often as needed. Most items are built from the same pieces: a departure time
 * from getDepartureDateTime or lanriNo, a trip description, theme colours, the card alpha and a
 * click callback passed through unchanged. Callers must meet the preconditions of the method they
 * pick, such as a non-empty confirmed request list or a non-null payment.
 */
package app.planning.tally

import android.annotation.SuppressLint
import android.content.Context
import android.widget.AdapterView
import app.format.ThemeAttributeResolver
import app.format.getTripDescription
import app.format.getTripStateTitle
import app.itinerary.StatusCardItem
import app.itinerary.TimelineItem
import app.itinerary.LanriNoItem
import app.popup.MenuItemFactory
import app.quickstart.common.R
import app.ui2.DetailedSummaryItem
import app.ui2.PendingRequestsBannerItem
import app.ui2.PendingRequestsItem
import app.ui2.RideSummaryItem
import app.ui2.SummaryItem
import design.BalanceChipColors
import design.ThemeResConstants
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.android.planning.presentation.actions.model.DeclarePickupAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowDriversAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowPassengersAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.StartNowAction
import com.syleto.squirrel.android.planning.presentation.actions.model.SuggestCreateRequestsAction
import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.CompletedStatus
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.common.viewmodel.AddressFormatter
import com.syleto.tally.TallyItem
import logging.Logger2
import imagepicker.PhotoDownloader
import payment.userui.UserInfoRowItem
import payment.userui.UserPhotosItem

/**
 * Builds the list items for one trip instance; every item reads the same lanriNo, route and
 * actions given at construction.
 */
class TripItemFactory(
    private val lanriNo: LanriNo,
    private val route: Route?,
    private val actions: Set<Action>,
    private val context: Context,
    private val attributeUtil: ThemeAttributeResolver,
    private val addressFormatter: AddressFormatter,
    private val photoDownloader: PhotoDownloader,
    private val cardViewAlpha: Float,
    private val stateColorRes: Int,
    private val defaultTitleColorRes: Int,
    private val menuClickListener: AdapterView.OnItemClickListener,
    private val menuItemCreator: MenuItemFactory,
    private val onActionClick: (TallyItem, SuggestCreateRequestsAction) -> Unit,
    private val onStartNowActionClick: (StartNowAction) -> Unit,
    private val onDeclarePickupButtonClick: (DeclarePickupAction) -> Unit,
    private val onItemClick: (TallyItem) -> Unit
) {

    /**
     * A count of zero shows the trip state title instead of a count. Otherwise the plural resource
     * depends on whether lanriNo is driving, and the count serves as both quantity and format
     * argument, so 3 selects the "other" form with 3 filled in. Callers pass numPendingRequests ?:
     * 0, so a null count also gives the state title.
     */
    private fun buildPendingRequestsText(numPendingRequests: Int): CharSequence {
        return if (numPendingRequests == 0) {
            getTripStateTitle(lanriNo, context, attributeUtil, lanriNo.isDriving)
        } else {
            val resId =
                if (lanriNo.isDriving()) R.plurals.squirrel_planning_o_pending_requests_num else R.plurals.squirrel_planning_p_pending_requests_num
            context.resources.getQuantityString(resId, numPendingRequests, numPendingRequests)
        }
    }

    /**
     * True only for a COMPLETED request whose completedStatus is PENDING_VALIDATION; any other
     * state or completed status gives false.
     */
    private fun isPendingValidation(tripRequest: TripRequest): Boolean {
        return tripRequest.state == TripRequestState.COMPLETED && tripRequest.completedStatus == CompletedStatus.PENDING_VALIDATION
    }

    // The route's departure time takes precedence over the trip instance's own one
    private fun getDepartureDateTime(): LocalDateTime {
        // Falls back to lanriNo's time when route is null or its departureDateTime is null.
        return route?.departureDateTime ?: lanriNo.departureDateTime
    }

    fun createLanriNoItem(): LanriNoHeaderItem = LanriNoHeaderItem(context, lanriNo)

    /**
     * Reads only the first confirmed request, so first() throws NoSuchElementException when there
     * are none. The shown user is the passenger when driving and the driver otherwise, and !!
     * throws if that side is null.
     */
    fun createConfirmedItem(hasStartButton: Boolean): RideSummaryItem {
        val request = lanriNo.confirmedRequests.first()
        val dateTime = getDepartureDateTime()
        val userInfo =
            (if (lanriNo.isDriving()) request.passenger else request.driver)!!
        return RideSummaryItem(
            context,
            photoDownloader,
            lanriNo.isDriving,
            dateTime,
            getTripDescription(lanriNo, context, addressFormatter),
            defaultTitleColorRes,
            request.pickupDateTime,
            request.requireLine.pickupMeetingPoint.line1,
            request.payment,
            userInfo,
            cardViewAlpha,
            stateColorRes,
            hasStartButton,
            onItemClick::invoke
        )
    }

    /**
     * Uses lanriNo's own departure time and ignores the route, unlike createRouteItem.
     */
    fun createDefaultItem(): UserInfoRowItem = createDepartureItem(lanriNo.departureDateTime)

    fun createPendingItem(): UserPhotosItem {
        // A null photo list becomes an empty list, so the item always gets a list.
        val pendingRequests = lanriNo.pendingRequestSentPhotosToDisplay ?: listOf()
        val departureDateTime = getDepartureDateTime()
        // payment!! throws when lanriNo has no payment. This card uses the alternate chip
        // background, while createDepartureItem uses the regular one.
        return UserPhotosItem(
            photoDownloader,
            lanriNo.isDriving,
            departureDateTime,
            getTripDescription(lanriNo, context, addressFormatter),
            buildPendingRequestsText(lanriNo.numPendingRequests ?: 0),
            lanriNo.payment!!,
            pendingRequests,
            cardViewAlpha,
            BalanceChipColors.backgroundColorAltRes,
            onItemClick::invoke
        )
    }

    /**
     * Builds the timeline row without a subtitle; createActionItem fills the subtitle from
     * buildActionText. The time is always lanriNo's departure time, not the route's.
     */
    fun createBasicItem(isPendingRequestAvailable: Boolean): TallyItem {
        val item = TimelineItem(
            menuClickListener,
            menuItemCreator,
            lanriNo.isDriving
        ).apply {
            setTime(lanriNo.departureDateTime)
            setTitle(
                getTripDescription(
                    lanriNo, context, addressFormatter
                )
            )
            setTitleColorRes(defaultTitleColorRes)
            setSubtitle(null)
            setStatusColorRes(stateColorRes)
            setViewAlpha(cardViewAlpha)
            setPendingRequestAvailable(isPendingRequestAvailable)
            // setMenuResList is called only when the theme lookup gives something other than
            // ThemeResConstants.NONE; otherwise the menu list is left untouched.
            resolveThemeAttr(lanriNo.tripRequestState).takeIf { it != ThemeResConstants.NONE }
                ?.let {
                    setMenuResList(arrayOf(it))
                }
        }
        return item
    }

    fun createStartNowItem(action: StartNowAction): TallyItem {
        val text = context.getString(R.string.squirrel_planning_start_quickstart)
        return StartNowTallyItem(
            context,
            text
        ) { onStartNowActionClick(action) }
    }

    @SuppressLint("RestrictedApi")
    fun createSuggestItem(
        action: SuggestCreateRequestsAction,
        isLastItem: Boolean
    ): TallyItem {
        // A missing title is logged before the generic create-request string replaces it, so the
        // row never shows an empty title.
        if (action.title == null) Logger2.log("TallyItemFactory.tripsAvailableItem - action.title is null - $action")
        val title = action.title ?: context.getString(R.string.squirrel_planning_le_create_request)
        // The last suggestion uses a different item layout
        return if (isLastItem)
            // Both variants pass the clicked item and the original action to onActionClick.
            SuggestLanriNoTallyItem(context, title)
            { onActionClick(it, action) }

        else
            SuggestTripTallyItem(context, title)
            { onActionClick(it, action) }

    }

    /**
     * Builds the same timeline row as createBasicItem, but with a subtitle, and returns it as a
     * TimelineItem rather than a TallyItem.
     */
    fun createActionItem(isPendingRequestAvailable: Boolean): TimelineItem {
        val item = TimelineItem(
            menuClickListener,
            menuItemCreator,
            lanriNo.isDriving
        ).apply {
            setTime(lanriNo.departureDateTime)
            setTitle(
                getTripDescription(
                    lanriNo, context, addressFormatter
                )
            )
            setTitleColorRes(defaultTitleColorRes)
            // The subtitle may be null; see buildActionText for when.
            setSubtitle(buildActionText())
            setStatusColorRes(stateColorRes)
            setViewAlpha(cardViewAlpha)
            setPendingRequestAvailable(isPendingRequestAvailable)
            resolveThemeAttr(lanriNo.tripRequestState).takeIf { it != ThemeResConstants.NONE }
                ?.let {
                    setMenuResList(arrayOf(it))
                }
        }
        return item
    }

    private fun createDepartureItem(time: LocalDateTime): UserInfoRowItem {
        // Only the first request decides validation; null when lanriNo has no requests.
        val request = lanriNo.requests.firstOrNull()
        // Not clickable for pending quickstarts or when the first request awaits validation
        val hasClick =
            lanriNo.trip.type != TripType.QUICKSTART_PENDING && (request == null || isPendingValidation(request).not())
        // The flag after hasClick depends only on the trip type, not on validation. Unlike
        // createPendingItem, payment and the photo list are passed even when null.
        return UserInfoRowItem(
            context,
            photoDownloader,
            lanriNo.isDriving,
            time,
            getTripDescription(lanriNo, context, addressFormatter),
            defaultTitleColorRes,
            buildPendingRequestsText(lanriNo.numPendingRequests ?: 0),
            lanriNo.payment,
            lanriNo.pendingRequestSentPhotosToDisplay,
            cardViewAlpha,
            BalanceChipColors.backgroundColorRes,
            hasClick,
            lanriNo.trip.type != TripType.QUICKSTART_PENDING,
            onItemClick
        )
    }

    /**
     * Same row as createDefaultItem, but the time prefers the route's departure time.
     */
    fun createRouteItem(): UserInfoRowItem = createDepartureItem(getDepartureDateTime())

    /**
     * Without a route time, this falls back to the confirmed request's own departure time, not
     * lanriNo's. Like createConfirmedItem, it throws when there are no confirmed requests or the
     * counterpart user is null.
     */
    fun createConfirmedRequestItem(): DetailedSummaryItem {
        val request = lanriNo.confirmedRequests.first()
        val dateTime = route?.departureDateTime ?: request.departureDateTime()
        val userInfo =
            (if (lanriNo.isDriving()) request.passenger else request.driver)!!
        return DetailedSummaryItem(
            context,
            photoDownloader,
            lanriNo.isDriving,
            dateTime,
            getTripDescription(lanriNo, context, addressFormatter),
            defaultTitleColorRes,
            request.pickupDateTime,
            request.requireLine.pickupMeetingPoint.line1,
            request.payment,
            userInfo,
            cardViewAlpha,
            stateColorRes,
            onItemClick::invoke
        )
    }

    /**
     * Shows the given request, but the time comes from the route or lanriNo, never from the
     * request. !! throws if the counterpart for the current role is null.
     */
    fun createRequestItem(tripRequest: TripRequest, hasStartButton: Boolean): SummaryItem {
        val dateTime = this.getDepartureDateTime()
        val userInfo =
            (if (lanriNo.isDriving()) tripRequest.passenger else tripRequest.driver)!!
        return SummaryItem(
            context,
            photoDownloader,
            lanriNo.isDriving,
            dateTime,
            getTripDescription(lanriNo, context, addressFormatter),
            tripRequest.pickupDateTime,
            tripRequest.requireLine.pickupMeetingPoint.line1,
            tripRequest.payment,
            userInfo,
            cardViewAlpha,
            stateColorRes,
            hasStartButton,
            onItemClick::invoke
        )
    }

    /**
     * The title and button label come straight from the action, which is handed back on click.
     */
    fun createPickupItem(action: DeclarePickupAction): TallyItem {
        return DeclarePickupTallyItem(context, action.title, action.buttonLabel) {
            onDeclarePickupButtonClick(
                action
            )
        }
    }

    fun createTripHeaderItem(): LanriNoItem =
        LanriNoItem(context, lanriNo)

    fun createStateItem(): StatusCardItem =
        StatusCardItem(context, stateColorRes, lanriNo)

    /**
     * The count goes to the item unchanged, and its click is forwarded to onItemClick.
     */
    fun createNtrPendingItem(numOfNTRPendingRequest: Int): PendingRequestsItem = PendingRequestsItem(numOfNTRPendingRequest) { onItemClick(it) }

    fun createNtrActionItem(numOfNTRPendingRequest: Int): PendingRequestsBannerItem = PendingRequestsBannerItem(numOfNTRPendingRequest) { onItemClick(it) }

    /**
     * Cancellation wins over everything. Otherwise only the set's first action in iteration order
     * is checked. A drivers or passengers action gives null when suggestCreateRequests is true and
     * its own prompt string otherwise. Any other action, or an empty set, falls back to the trip
     * state title.
     */
    private fun buildActionText(): CharSequence? {
        return if (lanriNo.cancelled) {
            context.getString(R.string.squirrel_planning_trip_instance_list_details_state_canceled)
        } else {
            when (val action = actions.firstOrNull()) {
                is ShowDriversAvailableAction -> {
                    if (action.suggestCreateRequests) null else context.getString(
                        R.string.squirrel_planning_l_book_a_ride
                    )
                }
                is ShowPassengersAvailableAction -> {
                    if (action.suggestCreateRequests) null else context.getString(
                        R.string.squirrel_ui_m_find_rider
                    )
                }
                else -> getTripStateTitle(
                    lanriNo,
                    context,
                    attributeUtil,
                    lanriNo.isDriving
                )
            }
        }
    }

    /**
     * Looks up a theme integer from the request state's themeRes and the popup menu attribute tied
     * to the driving value; createBasicItem and createActionItem compare the result with NONE.
     */
    private fun resolveThemeAttr(tripRequestState: TripRequestState): Int {
        return attributeUtil.getThemeInt(
            tripRequestState.themeRes,
            lanriNo.isDriving.popupMenuAttrRes
        )
    }
}
