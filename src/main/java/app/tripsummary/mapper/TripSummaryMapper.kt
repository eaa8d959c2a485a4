/*
 * Turns an available-requests state into the initial data for sending a default request: the
 * selected request items, the subset flagged as first trip requests, and payment details. Payment
 * becomes a complete request with card brand and last four digits when both are present, otherwise
 * a missing-card request. It stays null when the state has no payment information.
 */
package app.tripsummary.mapper

import app.trip.display.RequestsState
import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrel.common.model.toPaymentPriceDetails
import payment.request.CompleteDefaultRequest
import payment.request.MissingCardDefaultRequest
import payment.request.PaymentRequest
import request.list.RequestItem
import sendrequest.SendDefaultRequestInit

class TripSummaryMapper : (RequestsState.AvailableList) -> SendDefaultRequestInit {
  private fun toPaymentDetails(paymentInformation: PaymentInformation): PaymentRequest {
    // A payment method that has a brand but no last four digits, or no payment method at all,
    // falls through to MissingCardDefaultRequest.
    return if (paymentInformation.paymentMethod?.brandName != null && paymentInformation.paymentMethod?.lastFourDigits != null) {
      CompleteDefaultRequest(
        formattedPriceBeforeDiscount = paymentInformation.payment.formattedPriceBeforeDiscount,
        formattedPriceToPay = paymentInformation.payment.formattedPriceToPay,
        brandName = paymentInformation.paymentMethod!!.brandName!!,
        lastFourDigits = paymentInformation.paymentMethod!!.lastFourDigits!!,
        hasDiscount = paymentInformation.payment.hasDiscount,
        mode = paymentInformation.payment.mode,
        priceDetails = paymentInformation.toPaymentPriceDetails()
      )
    } else {
      MissingCardDefaultRequest(
        formattedPriceBeforeDiscount = paymentInformation.payment.formattedPriceBeforeDiscount,
        formattedPriceToPay = paymentInformation.payment.formattedPriceToPay,
        hasDiscount = paymentInformation.payment.hasDiscount,
        mode = paymentInformation.payment.mode,
        priceDetails = paymentInformation.toPaymentPriceDetails()
      )
    }
  }

  override fun invoke(from: RequestsState.AvailableList): SendDefaultRequestInit {
    // Entries that are not RequestItem are dropped. For example, three selected items with one
    // marked as a first trip give three request UUIDs, one first-trip UUID and one first-trip
    // user.
    val selected = from.items.filterIsInstance<RequestItem>().filter { it.isSelected }
    val firstTrip = selected.filter { it.isFirstTripRequest }
    return SendDefaultRequestInit(
      tripRequestUuids = selected.map { it.id },
      firstTripUuids = firstTrip.map { it.id },
      firstTripUsers = firstTrip.map { it.userUuid },
      lanriNoId = from.lanriNoId,
      userType = from.requestsType,
      paymentDetails = from.paymentInformation?.let { toPaymentDetails(it) }
    )
  }
}
