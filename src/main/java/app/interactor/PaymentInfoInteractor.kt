/*
 * Maps the repository's payment-information flow for a carpooler and a set of trip requests into
 * PaymentInfoState values. Progress, error and invalid-token states pass through one to one.
 * Success is converted into PriceDetails, which derives the discount and free-trip flags.
 */
package app.interactor

import app.carpool.model.PriceDetails
import carpool.flow.CarpoolerRepository
import carpool.flow.CarpoolerRepository.PaymentState
import carpool.flow.PaymentInformation
import kotlinx.coroutines.flow.map

class PaymentInfoInteractor(
    private val carpoolerAvailabilitiesRepository: CarpoolerRepository
) {


    /**
     * The carpooler id and trip request uuids are forwarded unchanged, and each emitted
     * PaymentState yields exactly one PaymentInfoState.
     */
    fun loadPaymentInfo(carpoolerId: String, tripRequestUuids: List<String>) =
        carpoolerAvailabilitiesRepository.fetchPaymentInformation(carpoolerId, tripRequestUuids).map {
            when (it) {
                is PaymentState.Error ->
                    PaymentInfoState.Error

                is PaymentState.InvalidAuthToken ->
                    PaymentInfoState.InvalidAuthToken

                is PaymentState.Progress ->
                    PaymentInfoState.Progress

                is PaymentState.Success ->
                    PaymentInfoState.Success(it.paymentInformation.toPriceDetails())
            }
        }

    private fun PaymentInformation.toPriceDetails(): PriceDetails {
        val formattedPrice = formattedPrice
        // Falls back to the full price, so userContributionFormattedAmount in PriceDetails always has a
        // value; isDiscounted records whether a discount was actually given.
        val discountedPrice = formattedDiscountedPrice ?: formattedPrice
        val isFree = mode == app.carpool.model.PaymentMethod2.Free
        // For example, price "10" with no discounted price gives contribution "10" and not
        // discounted, while discounted price "7" gives contribution "7" and discounted. isFreeTrip
        // depends only on mode, not on either price.
        val isDiscounted = formattedDiscountedPrice != null
        return PriceDetails(
            carpoolBasePriceFormattedAmount = formattedPrice,
            userContributionFormattedAmount = discountedPrice,
            isPriceDiscounted = isDiscounted,
            isFreeTrip = isFree
        )
    }

    /**
     * Only Success carries data; the other three states are singletons.
     */
    sealed interface PaymentInfoState {
        data object Progress : PaymentInfoState
        data class Success(val priceDetails: PriceDetails) : PaymentInfoState
        data object Error : PaymentInfoState
        data object InvalidAuthToken : PaymentInfoState
    }

}
