/*
 * Turns the carpooler summary stream from the data source into UI states. getSummary emits Loading
 * first, then maps each upstream state through mapResult, and only successes are converted by
 * toDetails into a driver or passenger summary based on the carpooler's role. The upstream work
 * runs on the injected dispatcher.
 */
package app.interactor

import app.carpool.model.IncentiveReward
import app.carpool.model.IncentiveRewardData
import app.carpool.model.PaymentMethod2
import app.carpool.model.RideSummary
import app.carpool.model.SummaryData
import app.carpool.model.UserRole
import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SummaryUseCase(
    private val summaryRepository: CarpoolerDataSource,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * A collector gets Loading before the first upstream value, then one state for each upstream
     * emission.
     */
    fun getSummary(carpoolerId: String): Flow<SummaryState> =
        summaryRepository.observeSummary(carpoolerId)
            .map { mapResult(it) }
            .onStart { emit(SummaryState.Loading) }
            .flowOn(defaultDispatcher)

    sealed interface SummaryState {
        data object Loading : SummaryState

        data class Success(val details: RideSummary) : SummaryState

        data object Error : SummaryState

        data object InvalidAuthToken : SummaryState
    }

    /**
     * Drivers always get the pre-discount price. For passengers, if discountedPrice is null then
     * price is priceBeforeDiscount and priceBeforeDiscount is null; if it is set, price is the
     * discounted value and the old price is kept for display.
     */
    private fun toDetails(summary: SummaryData) = when (summary.carpoolerRole) {
            is UserRole.Driver -> RideSummary.Driver(
                name = summary.carpoolerName,
                pictureUrl = summary.carpoolerPictureUrl,
                dropoff = summary.dropoff,
                dropoffDateTime = summary.dropoffDateTime,
                pickup = summary.pickup,
                pickupDateTime = summary.pickupDateTime,
                incentiveHint = summary.incentiveHint,
                incentiveReward = summary.incentiveReward?.toPerson(),
                price = summary.priceBeforeDiscount,
                shouldShowOnboarding = summary.showEscOnboarding,
            )
            is UserRole.Passenger -> RideSummary.Passenger(
                name = summary.carpoolerName,
                pictureUrl = summary.carpoolerPictureUrl,
                dropoff = summary.dropoff,
                dropoffDateTime = summary.dropoffDateTime,
                pickup = summary.pickup,
                pickupDateTime = summary.pickupDateTime,
                // The original price is only shown when a discounted price exists
                priceBeforeDiscount = summary.priceBeforeDiscount.takeIf { summary.discountedPrice != null },
                price = summary.discountedPrice ?: summary.priceBeforeDiscount,
                isFreeRidePassenger = summary.mode == PaymentMethod2.Free,
                shouldShowOnboarding = summary.showEscOnboarding,
            )
        }

    /**
     * If either formattedAmount or type is null, the early return yields null, so a partial reward
     * is dropped and the driver's incentiveReward is null.
     */
    private fun IncentiveRewardData.toPerson(): IncentiveReward? {
        return IncentiveReward(
            formattedAmount = formattedAmount ?: return null,
            type = type ?: return null,
        )
    }

    /**
     * Error and invalid-token states map one to one; only Success carries data to convert.
     */
    private fun mapResult(state: CarpoolerDataSource.SummaryState) =
        when (state) {
            is CarpoolerDataSource.SummaryState.Error -> SummaryState.Error
            is CarpoolerDataSource.SummaryState.InvalidAuthToken -> SummaryState.InvalidAuthToken
            is CarpoolerDataSource.SummaryState.Success -> SummaryState.Success(toDetails(state.summary))
        }
}
