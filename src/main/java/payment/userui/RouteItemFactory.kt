/*
 * Builds the list items for a trip summary from a Route. buildSummaryItems walks the legs in order
 * and renders walking and driving legs itself through createTimeAddress and the two render
 * methods. It hands each line leg to a caller-supplied renderer, together with a RouteSkeleton
 * built from the route. A mutable flag shared across the leg loop switches foot and car legs from
 * showing their departure to showing their arrival once the first line leg has been rendered. The
 * theme helpers read values through the injected ThemeAttributeResolver.
 */
package payment.userui

import android.content.Context
import androidx.annotation.ColorInt
import app.format.ThemeAttributeResolver
import app.itinerary.DepartureMeetingPointItem
import app.itinerary.DrivingLegItem
import app.itinerary.LegItem
import app.itinerary.LineEndItem
import app.itinerary.LineStartEndCardListener
import app.itinerary.LineStartEndCardProperties
import app.itinerary.PlaceholderItem
import app.itinerary.TimedAddressItem
import app.itinerary.TitleItem
import app.itinerary.UserItem
import com.syleto.android.localdatetime.HourMinute
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.RouteSkeleton
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.model.TripSummaryState
import com.syleto.tally.TallyItem
import theme.BalanceChipColors
import theme.DrawableRes

internal class RouteItemFactory(
    val context: Context,
    val attributeUtil: ThemeAttributeResolver
) {

    /**
     * Looks up the DrawableRes.themeAttrInt attribute in the given theme resource through the
     * resolver.
     */
    fun getThemeAttrInt(themeRes: Int): Int =
        attributeUtil.getThemeInt(themeRes, DrawableRes.themeAttrInt)


    fun createDropoffItem(
        routeSkeleton: RouteSkeleton,
        showBottomDots: Boolean,
        route: Route?,
        @ColorInt lineColorRes: Int,
        @ColorInt lineCircleColorRes: Int,
        showEditDropoff: Boolean
    ): TallyItem {
        // The skeleton's own dropoff time is used first, then the route's line-leg arrival, and
        // the value stays null when neither exists.
        val dropoffTime = routeSkeleton.dropoffDateTime ?: route?.lineLeg?.arrivalDateTime
        val properties = LineStartEndCardProperties(
            context = context,
            lineColorRes = lineColorRes,
            lineCircleColorRes = lineCircleColorRes,
            showBottomDots = showBottomDots,
            showEditMeetingPoint = showEditDropoff,
            pickupLabel = false
        )
        // The skeleton must carry a dropoff meeting point, or the !! throws a
        // NullPointerException.
        return DepartureMeetingPointItem(
            dateTime = dropoffTime,
            meetingPoint = routeSkeleton.dropoffMeetingPoint!!,
            properties = properties
        )
    }

    fun createPickupItem(
        routeSkeleton: RouteSkeleton,
        hasConnector: Boolean = false,
        @ColorInt lineColorRes: Int,
        @ColorInt lineCircleColorRes: Int,
        @ColorInt connectorColorRes: Int = BalanceChipColors.connector,
        showEditPickup: Boolean
    ): TallyItem {
        // The showEditPickup argument feeds pickupLabel, and showEditMeetingPoint is fixed to
        // false for pickup cards.
        val properties = LineStartEndCardProperties(
            context = context,
            lineColorRes = lineColorRes,
            lineCircleColorRes = lineCircleColorRes,
            highlightConnectedLine = hasConnector,
            connectedLineColorRes = connectorColorRes,
            pickupLabel = showEditPickup,
            showEditMeetingPoint = false
        )
        // Needs a non-null pickup meeting point, or the !! throws.
        return LineEndItem(
            dateTime = routeSkeleton.pickupOrDepartureDateTime,
            meetingPoint = routeSkeleton.pickupMeetingPoint!!,
            properties = properties
        )
    }

    /**
     * A true flag picks the departure time and address, and false picks the arrival ones; the
     * chosen address must be non-null or the !! throws.
     */
    private fun createTimeAddress(leg: Leg, isOriginAndIsNotDropoffCaseLinesLeg: Boolean): TimeAddress {
        val (time, address) = if (isOriginAndIsNotDropoffCaseLinesLeg)
            leg.departureDateTime to leg.departureAddress!!
        else
            leg.arrivalDateTime to leg.arrivalAddress!!
        return TimeAddress(time, address)
    }

    private fun renderCarLeg(leg: Leg, isOriginAndIsNotDropoff: Boolean): List<TallyItem> {
        val (time, address) = createTimeAddress(leg, isOriginAndIsNotDropoff)
        // Before a line leg the order is address then leg. After it, reversal turns
        // [TimedAddressItem, DrivingLegItem] into [DrivingLegItem, TimedAddressItem], so the
        // arrival address sits below the leg.
        val legList: List<TallyItem> = listOf(TimedAddressItem(time, address)) + DrivingLegItem(leg, true)
        return if (isOriginAndIsNotDropoff) {
            legList
        } else {
            legList.reversed()
        }
    }

    /**
     * Uses the same ordering as renderCarLeg, with a LegItem in place of the DrivingLegItem.
     */
    private fun renderFootLeg(leg: Leg, isOriginAndIsNotDropoff: Boolean): List<TallyItem> {
        val (time, address) = createTimeAddress(leg, isOriginAndIsNotDropoff)
        val legList = listOf(TimedAddressItem(time, address)) + LegItem(leg, true)
        return if (isOriginAndIsNotDropoff) {
            legList
        } else {
            legList.reversed()
        }
    }


    /**
     * The output order is a placeholder, the user row, each leg's items in route order, and a
     * closing placeholder, plus a TitleItem only for a non-blank cancel label. For legs FOOT,
     * LINE, CAR this yields the foot departure address and foot leg, then the lineRenderer items,
     * then the car leg followed by its arrival address.
     */
    fun buildSummaryItems(
        tripSummaryItemUiModel: TripSummaryItemUiModel,
        route: Route,
        lineRenderer: (Int, RouteSkeleton, Boolean, Boolean, Boolean, Boolean) -> List<TallyItem>,
        cancelActionButtonLabel: String?,
        mapToUserItemUiModel: UserItemUiModel,
        onUserItemClickListener: LineStartEndCardListener?

    ): List<TallyItem> = with(tripSummaryItemUiModel) {
        // Legs before the line leg show their departure, legs after it show their arrival
        var isOriginAndIsNotDropoffCaseLinesLeg = true

        listOf(PlaceholderItem())
            .plus(
                listOf(
                    UserItem(
                        mapToUserItemUiModel,
                        onUserItemClickListener
                    )
                )
            )
            .plus(
                route.legs
                    .map { leg ->
                        when (leg.travelMode) {
                            // Each line leg is rendered from a skeleton of the whole route built
                            // with this UI model, and the renderer gets the theme and both edit
                            // flags.
                            TravelMode.LINE -> {
                                val routeSkeleton = route.toRouteSkeleton(this@with)
                                lineRenderer(
                                    themeRes,
                                    routeSkeleton,
                                    true,
                                    false,
                                    showEditPickup,
                                    showEditDropoff
                                ).also {
                                    // This runs after the renderer returns, so only legs mapped
                                    // later see false. It relies on map visiting legs in list
                                    // order, and any later line legs leave the flag false.
                                    isOriginAndIsNotDropoffCaseLinesLeg = false
                                }
                            }
                            TravelMode.FOOT -> renderFootLeg(leg, isOriginAndIsNotDropoffCaseLinesLeg)
                            TravelMode.CAR -> renderCarLeg(leg, isOriginAndIsNotDropoffCaseLinesLeg)
                        }
                    }
                    .flatMap { it })
            .plus(
                PlaceholderItem()
            )
            .let {
                // Null, empty and whitespace-only labels all skip the TitleItem; a non-blank
                // result implies non-null, so the assertion below holds.
                val buttonRegisterString = cancelActionButtonLabel
                val isCancelTextEmpty = buttonRegisterString.isNullOrBlank()
                if (isCancelTextEmpty.not()) {
                    it
                        .plus(TitleItem(text = buttonRegisterString!!))
                } else {
                    it
                }
            }

    }


    /**
     * Reads the DrawableRes.background attribute from the state's theme resource.
     */
    fun resolveBackgroundRes(tripSummaryState: TripSummaryState): Int {
        return attributeUtil.getThemeInt(
            tripSummaryState.themeRes,
            DrawableRes.background
        )
    }

    /**
     * Reads the DrawableRes.alpha float from the state's theme resource and passes 1f along to the
     * resolver.
     */
    fun resolveAlpha(tripSummaryState: TripSummaryState): Float {
        return attributeUtil.getThemeFloat(
            tripSummaryState.themeRes,
            DrawableRes.alpha,
            1f
        )
    }

    /**
     * Pairs an optional time with a required address; the leg render methods destructure it.
     */
    data class TimeAddress(val time: HourMinute?, val address: Address)
}
