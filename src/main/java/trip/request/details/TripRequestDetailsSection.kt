/*
 * Builds the list rows for one trip request from its details model and a route, and rebuilds them
 * whenever the route changes. updateItems picks one of two layouts: buildDrivingItems gives only
 * the summary items from RouteItemFactory, and buildPassengerItems adds a title in front and a
 * comments block at the end. Both layouts hand renderDepartureToArrivalMeetingPointCards to the
 * factory as a callback, so the pickup and dropoff cards use this section's colour and current
 * route.
 */
package trip.request.details

import android.text.Html
import android.text.TextUtils
import app.balance.BalanceChipColors
import app.itinerary.LineStartEndCardListener
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.RouteSkeleton
import com.syleto.tally.BasicGroup
import com.syleto.tally.TallyItem
import payment.userui.RouteItemFactory

class TripRequestDetailsSection(
        private val tripRequestDetailsUiModel: TripRequestDetailsUiModel,
        private val tripSummaryItemHelper: RouteItemFactory,
        private val mapper: MeetingPointsMapper,
        private val userItemMapper: TripUserInfoMapper,
        route: Route?,
        private val cancelActionButtonLabel: String?,
        private val onUserItemClickListener: LineStartEndCardListener?
) : BasicGroup() {

    private val colorRes = BalanceChipColors.itemColor

    /**
     * Assigning a route replaces the whole item list through updateItems; a null route makes it
     * fall back to the model's own route.
     */
    var route = route
        set(value) {
            field = value
            updateItems()
        }

    /**
     * Kotlin runs initializers in order, so this block stays below colorRes and route; updateItems
     * reads route, and the card callback reads colorRes.
     */
    init {
        updateItems()
    }

    private fun renderDepartureToArrivalMeetingPointCards(
            themeRes: Int,
            routeSkeleton: RouteSkeleton,
            showBottomDots: Boolean,
            hasTopConnector: Boolean,
            showEditPickup: Boolean,
            showEditDropoff: Boolean
    ): List<TallyItem> {
        // The theme attribute is resolved once and shared by both cards, so their stripe padding
        // matches; the result lists the pickup card first, then the dropoff items.
        val themeAttrInt = tripSummaryItemHelper.getThemeAttrInt(themeRes)
        return listOf(tripSummaryItemHelper.createPickupItem(
                routeSkeleton,
                shouldRenderConnector = hasTopConnector,
                stripePaddingInt = themeAttrInt,
                colorRes = colorRes,
                showEditPickup = showEditPickup
        )).plus(tripSummaryItemHelper.createDropoffItem(
                routeSkeleton,
                shouldShowBottomDots = showBottomDots,
                route = route,
                stripePaddingInt = themeAttrInt,
                colorRes = colorRes,
                showEditDropoff = showEditDropoff
        )
        )
    }

    private fun cancelReasonText(cancelledReasonThemeRes: Int?): String {
        // With a cancel reason, its theme res and the role icon res are resolved through the
        // attribute util to a string resource; without one, the title falls back to the role
        // string, so requests that are not cancelled still get a heading.
        return if (cancelledReasonThemeRes != null) {
            tripSummaryItemHelper.context.getString(
                    tripSummaryItemHelper.getAttributeUtil().resolveResourceId(cancelledReasonThemeRes,
                            tripRequestDetailsUiModel.roleIconRes))
        } else {
            tripSummaryItemHelper.context.getString(tripRequestDetailsUiModel.roleStringRes)
        }

    }

    private fun buildDrivingItems(route: Route) =
            tripSummaryItemHelper.buildSummaryItems(
                    details = mapper.map(tripRequestDetailsUiModel),
                    route = route,
                    renderDepartureToArrivalMeetingPointCards = ::renderDepartureToArrivalMeetingPointCards,
                    cancelActionButtonLabel = cancelActionButtonLabel,
                    userItemUiModel = userItemMapper.map(tripRequestDetailsUiModel),
                    onUserItemClickListener = onUserItemClickListener)

    private fun buildPassengerItems(route: Route): MutableList<TallyItem> {
        val items = listOf(TitleItem(cancelReasonText(tripRequestDetailsUiModel.cancelledReasonThemeRes)))
                .plus(tripSummaryItemHelper.buildSummaryItems(
                        details = mapper.map(tripRequestDetailsUiModel),
                        route = route,
                        renderDepartureToArrivalMeetingPointCards = ::renderDepartureToArrivalMeetingPointCards,
                        cancelActionButtonLabel = cancelActionButtonLabel,
                        userItemUiModel = userItemMapper.map(tripRequestDetailsUiModel),
                        onUserItemClickListener = onUserItemClickListener))
                .toMutableList()

        val userComments = tripRequestDetailsUiModel.userComments
        // Comments are HTML-escaped before they go into the format string, so Html.fromHtml
        // renders only the template's markup and shows text such as <b> literally; null or blank
        // comments add neither the heading nor the note.
        val additionalItems = if (!userComments.isNullOrBlank()) {
            listOf(
                    TitleItem(tripSummaryItemHelper.context.getString(tripRequestDetailsUiModel.roleDescriptionRes)),
                    HtmlNoteItem(Html.fromHtml(tripSummaryItemHelper.context.getString(R.string.trip_request_user_comments, TextUtils.htmlEncode(userComments)))))
        } else {
            emptyList()
        }
        items.addAll(additionalItems)

        return items
    }

    private fun updateItems() {
        val route = route ?: tripRequestDetailsUiModel.route
        // The layout depends only on isAccepted: accepted requests get the plain summary items,
        // and every other request gets the titled list with comments.
        items = (if (tripRequestDetailsUiModel.isAccepted) {
            buildDrivingItems(route)
        } else {
            buildPassengerItems(route)
        })

    }
}
