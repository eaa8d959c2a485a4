/*
 * Builds a grouped list section for one trip request: a pickup card, an arrival meeting point
 * card, a profile row for the other party and a price row, handed to the group in that order. The
 * theme attribute resolver is fetched lazily from the activity component when init first needs it.
 * Clicks inside the rows reach the TripRequestActions listener with the request, its uuid or a
 * user uuid. Whether the current user is driving picks the other party, the profile label and the
 * price model.
 */
package com.syleto.squirrelv2.bralanex.data.item

import app.bralanex.items.TripRequestActions
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.tally.BasicGroup
import com.syleto.tally.TallyItem
import common.coroutines.LazyFactory
import userprofile.getActivityComponent
import app.format.ThemeAttributeResolver
import incentive.UserRole
import app.itinerary.ArrivalMeetingPointItem
import app.itinerary.LineStartEndCardProperties
import app.itinerary.LineStartItem
import ride.price.PriceDetailsUiModelFactory
import resources.R

class TripRequestItem(
    val context: Context,
    private val tripRequest: TripRequest,
    val listener: TripRequestActions,
    isDriving: IsDriving,
    earningIncentiveUiModel: UserRole?,
    unreadMessagesCount: Int?,
    messageContent: String?
) : BasicGroup() {

    /**
     * Declares what this item pulls from the activity component, which is only the theme attribute
     * resolver.
     */
    interface TripRequestItemDependency {
        val attributeUtil: ThemeAttributeResolver
    }

    /**
     * The lookup first runs during init, when the line circle color is read, and it uses the
     * context passed to the constructor.
     */
    private val dependencies: TripRequestItemDependency by LazyFactory {
        getActivityComponent(context, TripRequestItemDependency::class.java)
    }

    init {
        // A request with no route is reported as clicked right away during construction, and
        // building then continues with the same request.
        if (tripRequest.route == null) {
            listener.onRequestClicked(tripRequestUuid = tripRequest.uuid)
        }

        @ColorRes
        val stateColorRes = tripRequest.state.stateColorRes

        // The color comes from the theme tied to the request state, so both itinerary cards use
        // state-specific colors.
        @ColorInt
        val lineCircleColorPx = dependencies.attributeUtil.getThemeInt(
            tripRequest.state.themeRes,
            R.attr.lineCircleColor
        )

        val items = mutableListOf<TallyItem>()
        // These are shared defaults for both cards. Each copy below turns on editing only for its
        // own meeting point, depending on whether the rules for the driving role allow it.
        val cardPropertyDefaultValues = LineStartEndCardProperties(
            context,
            backgroundColorRes = stateColorRes,
            lineCircleColorPx = lineCircleColorPx,
            showPaddingBottom = false
        )
        val editMeetingPoint = tripRequest.allowEditMeetingPoint(isDriving)

        items.add(
            LineStartItem(
                tripRequest.pickupDateTime,
                tripRequest.requireLine.pickupMeetingPoint,
                cardProperty = cardPropertyDefaultValues.copy(canEditPickupMeetingPoint = editMeetingPoint)
            )
        )
        items.add(
            ArrivalMeetingPointItem(
                tripRequest.dropoffDatetime,
                tripRequest.requireLine.dropoffMeetingPoint,
                cardProperty = cardPropertyDefaultValues.copy(canEditDropoffMeetingPoint = editMeetingPoint)
            )
        )
        // When driving, the other party is the passenger, otherwise the driver. The !! below
        // throws during construction if that party is null.
        val passenger = if (isDriving()) tripRequest.passenger else tripRequest.driver
        val passengerOrDriverDetails = PassengerOrDriverTallyItem(
            passenger!!,
            "Trip Instance",
            if (isDriving()) "Passenger Profile" else "Driver Profile",
            context,
            unreadMessagesCount,
            messageContent,
            { listener.onUserRequestAction(passenger.uuid, tripRequest.uuid) },
            { listener.onUserClicked(passenger.uuid) }
        )
        // Inserting at items.size appends, so the profile row sits third, after the two itinerary
        // cards.
        items.add(items.size, passengerOrDriverDetails)
        // The price model receives the pre-discount price, the payable price, the free flag and
        // the optional incentive. Its click callback forwards the whole request to the listener.
        val priceDetailsUiModel = PriceDetailsUiModelFactory()
            .createPriceDetails(isDriving, tripRequest.payment.formattedPriceBeforeDiscount, tripRequest.payment.formattedPriceToPay, tripRequest.payment.isFree, earningIncentiveUiModel) {
                listener.onTripRequestClicked(tripRequest)
            }
        items.add(PriceInfoTallyItem(priceDetailsUiModel))

        // The group receives four rows in this order: pickup, arrival, profile, price.
        setItems(items)
    }
}
