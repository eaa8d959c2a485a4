/*
 * Adapts a Route into a RouteSkeleton whose values are computed once, when the object is built.
 * The endpoints come from the first and last legs. Both meeting points are copies of the UI
 * model's, carrying the line leg's addresses instead. Empty legs throw NoSuchElementException, and
 * a missing line leg or line-leg address throws at the !!.
 */
package payment.userui

import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.RouteSkeleton

internal fun Route.toRouteSkeleton(
    tripSummaryItemUiModel: TripSummaryItemUiModel
): RouteSkeleton {

    return object : RouteSkeleton {
        override val arrivalAddress = this@toRouteSkeleton.legs.last().arrivalAddress

        override val departureAddress = this@toRouteSkeleton.legs.first().departureAddress

        override val dropoffDateTime = this@toRouteSkeleton.dropoffDateTime

        override val dropoffMeetingPoint = tripSummaryItemUiModel.dropoffMeetingPoint.copy(
            address = this@toRouteSkeleton.lineLeg?.arrivalAddress!!

        )

        override val pickupOrDepartureDateTime = this@toRouteSkeleton.lineLeg?.departureDateTime

        override val pickupMeetingPoint = tripSummaryItemUiModel.pickupMeetingPoint.copy(
            address = this@toRouteSkeleton.lineLeg?.departureAddress!!
        )

    }
}
