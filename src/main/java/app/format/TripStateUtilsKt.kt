/*
 * Derives the theme, state title and route text for a trip. With requests present, the request
 * with the lowest displayPriority decides: a completed or cancelled state prefers that request's
 * status or reason theme, otherwise the trip state's theme applies. Titles come from resolving a
 * title attribute in that theme and loading the string it names.
 */
package app.format

import android.content.Context
import resources.DrawableRes
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.model.displayPriority
import com.syleto.squirrel.common.model.tripSummaryState
import com.syleto.squirrel.common.viewmodel.AddressFormatter

private fun LanriNo.getRequestsThemeRes(tripRequests: List<TripRequest>, attributeUtil: ThemeAttributeResolver): Int {
    // A stable sort by ascending displayPriority, so the lowest value wins and ties keep list
    // order; first() throws on an empty list, which the public callers rule out with an
    // isNullOrEmpty check.
    val mostPrioritizedTripRequest =
        tripRequests.sortedWith(Comparator { first, second ->
            first.displayPriority().compareTo(second.displayPriority())
        }).first()

    val completedStatus = mostPrioritizedTripRequest.completedStatus
    val cancelledReason = mostPrioritizedTripRequest.cancelledReason

    return attributeUtil.getThemeInt(
        when {
            // Each status branch needs both the matching state and a non-null value; otherwise the
            // theme comes from tripSummaryState, not tripRequestState as in the title lookups.
            tripRequestState == TripRequestState.COMPLETED && completedStatus != null -> completedStatus.themeRes
            tripRequestState == TripRequestState.CANCELLED && cancelledReason != null -> cancelledReason.themeRes
            else -> tripSummaryState.themeRes
        },
        DrawableRes.defaultRes
    )
}

fun RoundTrip.getRoundTripDescription(context: Context, addressFormatter: AddressFormatter): String {
    // Only the departure leg is described; the return leg does not change the text.
    return departureTrip.getTripRouteDescription(context, addressFormatter)
}

private fun LanriNo.getRequestsStateDescription(tripRequests: List<TripRequest>, context: Context, attributeUtil: ThemeAttributeResolver, isDriving: IsDriving): String {
    val mostPrioritizedTripRequest =
        tripRequests.sortedWith(Comparator { first, second ->
            first.displayPriority().compareTo(second.displayPriority())
        }).first()

    val completedStatus = mostPrioritizedTripRequest.completedStatus
    val cancelledReason = mostPrioritizedTripRequest.cancelledReason

    // The theme is chosen as in getRequestsThemeRes; the value of the attribute from
    // getStateTitleAttrRes is then used as a string resource id.
    return context.getString(attributeUtil.getThemeInt(
        when {
            tripRequestState == TripRequestState.COMPLETED && completedStatus != null -> completedStatus.themeRes
            tripRequestState == TripRequestState.CANCELLED && cancelledReason != null -> cancelledReason.themeRes
            else -> tripRequestState.themeRes
        },
        isDriving.getStateTitleAttrRes()
    ))
}

fun LanriNo.getTripDescription(context: Context, addressFormatter: AddressFormatter): String {
    return trip.getTripRouteDescription(context, addressFormatter)
}

private fun Trip.getTripRouteDescription(context: Context, addressFormatter: AddressFormatter): String {
    // Both ends use the same formatter and fill the from-to placeholders in departure, arrival
    // order.
    return context.getString(
        ExtraResourceIds.tripFromTo,
        addressFormatter.typeOrCityOrLine1().format(departureAddress),
        addressFormatter.typeOrCityOrLine1().format(arrivalAddress)
    )
}

fun LanriNo.getTripState(context: Context, attributeUtil: ThemeAttributeResolver, isDriving: IsDriving): String {
    // This reads the active request instead of the list; if there is none, both values are null
    // and the trip state's own theme is used.
    val completedStatus = activeRequest?.completedStatus
    val cancelledReason = activeRequest?.cancelledReason

    return context.getString(attributeUtil.getThemeInt(
        when {
            tripRequestState == TripRequestState.COMPLETED && completedStatus != null -> completedStatus.themeRes
            tripRequestState == TripRequestState.CANCELLED && cancelledReason != null -> cancelledReason.themeRes
            else -> tripRequestState.themeRes
        },
        isDriving.getStateTitleAttrRes()
    ))
}

fun LanriNo.getTripStateThemeRes(attributeUtil: ThemeAttributeResolver): Int {
    val tripRequests = tripRequests
    // A null or empty list skips the priority sort, which would fail on an empty list.
    return if (tripRequests.isNullOrEmpty()) {
        attributeUtil.getThemeInt(tripRequestState.themeRes, DrawableRes.defaultRes)
    } else {
        getRequestsThemeRes(tripRequests, attributeUtil)
    }
}

fun LanriNo.getTripStateDescription(context: Context, attributeUtil: ThemeAttributeResolver, isDriving: IsDriving): String {
    val tripRequests = tripRequests
    return if (tripRequests.isNullOrEmpty()) {
        context.getString(attributeUtil.getThemeInt(tripRequestState.themeRes, isDriving.getStateTitleAttrRes()))
    } else {
        getRequestsStateDescription(tripRequests, context, attributeUtil, isDriving)
    }
}
