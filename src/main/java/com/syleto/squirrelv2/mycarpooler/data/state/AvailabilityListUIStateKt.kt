/*
 * Extensions that read an error and build request input from the availability state.
 * mapToSendRequestInit turns an Availability state into a SendRequestInit and calls
 * mapToPaymentItem to change the optional payment info into either a card or a no-card payment
 * item.
 */
@file:JvmName("AvailabilityListUIStateKt")

package com.syleto.squirrelv2.mycarpooler.data.state

import app.core.feature.carpooling.request.send.SendRequestInit
import payment.request.CompleteDefaultRequest as CardPaymentItem
import payment.request.MissingCardDefaultRequest as NoCardPaymentItem
import payment.request.PaymentRequest as PaymentItem
import app.core.feature.carpooling.triprequest.item.TripRequestItemMapper
import com.syleto.squirrelv2.exception.MyCarpoolerAvailabilitiesAlreadyCreatedException
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilitiesPaymentInfo
import io.reactivex.exceptions.CompositeException
import ui.state.UiFailure

/**
 * True when the failure's origin is the already-created exception, either directly or bundled
 * inside an RxJava CompositeException; a null error or origin gives false.
 */
fun UiFailure.ErrorFailure.isAvailabilitiesAlreadyCreated(): Boolean {
    val exception = error?.origin
    return when (exception) {
        is CompositeException -> {
            exception.exceptions.filter { it is MyCarpoolerAvailabilitiesAlreadyCreatedException }
                .isNotEmpty()
        }
        is MyCarpoolerAvailabilitiesAlreadyCreatedException -> true
        else -> false
    }
}

internal fun MyCarpoolerAvailabilitiesPaymentInfo.mapToPaymentItem(): PaymentItem {
    // A card item needs both brandName and lastFourDigits; if either is null, the no-card variant
    // is built with the same price and discount fields.
    return if (brandName != null && lastFourDigits != null) {
        CardPaymentItem(
            formattedPriceBeforeDiscount = formattedPriceBeforeDiscount,
            isFreePayment = isFreePayment,
            formattedPriceToPay = formattedPriceToPay,
            brandName = brandName!!,
            lastFourDigits = lastFourDigits!!,
            hasDiscount = hasDiscount
        )
    } else {
        NoCardPaymentItem(
            formattedPriceBeforeDiscount = formattedPriceBeforeDiscount,
            isFreePayment = isFreePayment,
            formattedPriceToPay = formattedPriceToPay,
            hasDiscount = hasDiscount
        )
    }
}

/**
 * The UUIDs come from the items TripRequestItemMapper builds from the availabilities, tripId is
 * the carpooler's id, and a null paymentInfo leaves paymentItem null.
 */
internal fun AvailabilityListUIState.Availability.mapToSendRequestInit(): SendRequestInit = SendRequestInit(
    tripRequestUUIDs = TripRequestItemMapper.toTripRequestItems(availabilities).map { tripRequest ->
        tripRequest.tripRequestUuid
    },
    tripId = carpooler.id,
    tripRequestsType = tripRequestsType,
    paymentItem = paymentInfo?.mapToPaymentItem(),
)
