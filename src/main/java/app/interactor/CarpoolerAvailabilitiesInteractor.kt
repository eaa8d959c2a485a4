/*
 * Turns the carpooler repository's availability stream into interactor results for a dialog.
 * observeAvailabilities maps each state from CarpoolerRepository.fetchAvailabilities to the
 * matching AvailabilitiesResult, and only a Success state carries data. That notice goes through
 * toCarpooler, which picks the DialogContent variant for each notice kind. For the availabilities
 * notice, each entry is converted with toEntry and the payment information with the
 * PaymentInformation extension. The class keeps no state besides the injected repository, so its
 * calls need no particular order.
 */
package app.interactor

import app.carpool.model.CarpoolerAvailability
import app.carpool.model.DialogContent
import app.carpool.model.PaymentMethod2
import app.carpool.model.PriceDetails
import app.interactor.CarpoolerAvailabilitiesInteractor.AvailabilitiesResult.Error
import app.interactor.CarpoolerAvailabilitiesInteractor.AvailabilitiesResult.InvalidAuthToken
import app.interactor.CarpoolerAvailabilitiesInteractor.AvailabilitiesResult.Progress
import app.interactor.CarpoolerAvailabilitiesInteractor.AvailabilitiesResult.Success
import carpool.flow.CarpoolerNotice
import carpool.flow.CarpoolerRepository
import carpool.flow.PaymentInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CarpoolerAvailabilitiesInteractor(
    private val carpoolerAvailabilitiesRepository: CarpoolerRepository,
) {
    /**
     * Mirrors the repository's four availability states; three of them are payload-free
     * singletons, so callers test them with is-checks or by identity.
     */
    sealed interface AvailabilitiesResult {
        data object Error : AvailabilitiesResult

        data object InvalidAuthToken : AvailabilitiesResult

        data object Progress : AvailabilitiesResult

        data class Success(val carpoolerAvailabilitiesState: DialogContent) : AvailabilitiesResult
    }

    /**
     * The when is an expression with no else branch, so a new CarpoolerNotice subtype stops
     * compilation here until it gets a DialogContent mapping. Four of the five variants copy only
     * the informative text and title.
     */
    private fun toCarpooler(notice: CarpoolerNotice): DialogContent = when (notice) {
        is CarpoolerNotice.AddressChanged -> {
            DialogContent.AddressChanged(
                notice.informativeText,
                notice.title,
            )
        }
        is CarpoolerNotice.Availabilities -> {
            // Entries are grouped by their departure's local date. groupBy keeps first-seen key
            // order and input order within each day, so departures on the 3rd, 1st and 3rd give
            // keys 3rd then 1st, with the 3rd holding two entries. A null paymentInformation gives
            // null priceDetails.
            DialogContent.Availabilities(
                carpoolerAvailabilities = notice.carpoolerAvailabilities.map { availability -> availability.toEntry() }.groupBy { availability -> availability.departureDatetime.toLocalDate() },
                informativeText = notice.informativeText,
                priceDetails = notice.paymentInformation?.toCarpooler(),
                title = notice.title,
            )
        }
        is CarpoolerNotice.BothDrivers -> {
            DialogContent.BothDrivers(
                notice.informativeText,
                notice.title,
            )
        }
        is CarpoolerNotice.BothPassengers -> {
            DialogContent.BothPassengers(
                notice.informativeText,
                notice.title,
            )
        }
        is CarpoolerNotice.HolidayMode -> {
            DialogContent.HolidayMode(
                notice.informativeText,
                notice.title,
            )
        }
    }

    /**
     * Copies fields positionally, so the argument order must follow CarpoolerAvailability's
     * constructor parameter order.
     */
    private fun carpool.flow.CarpoolerAvailabilityData.toEntry() = CarpoolerAvailability(
        arrivalAddress,
        departureAddress,
        departureDatetime,
        pickUpDateTime,
        passengerDistanceToPickup,
        tripRequestId,
        isDriverUser,
    )

    /**
     * Without a discount, userContributionFormattedAmount repeats the base price ("5 €" gives "5 €")
     * and isPriceDiscounted is false. isFreeTrip depends only on the mode, and the price is still set.
     */
    private fun PaymentInformation.toCarpooler(): PriceDetails = PriceDetails(
        carpoolBasePriceFormattedAmount = formattedPrice,
        userContributionFormattedAmount = formattedDiscountedPrice ?: formattedPrice,
        isPriceDiscounted = formattedDiscountedPrice != null,
        isFreeTrip = this.mode == PaymentMethod2.Free,
    )

    fun observeAvailabilities(carpoolerId: String): Flow<AvailabilitiesResult> = carpoolerAvailabilitiesRepository.fetchAvailabilities(carpoolerId).map { availabilityState ->
        when (availabilityState) {
            is CarpoolerRepository.AvailabilityState.Error -> Error
            is CarpoolerRepository.AvailabilityState.InvalidAuthToken -> InvalidAuthToken
            is CarpoolerRepository.AvailabilityState.Progress -> Progress
            is CarpoolerRepository.AvailabilityState.Success -> Success(toCarpooler(availabilityState.carpoolerAvailabilities))
        }
    }
}
