/*
 * Builds the price-details result by combining a content stream with an optional incentive-status
 * stream. The content alone decides the outcome: success maps to a PriceDetails model, while error
 * and invalid-token states pass through as their own results. The incentive stream is queried only
 * for driver price details, and its failures are logged and turned into an Error status so they do
 * not fail the combined flow. The combining work runs on the injected default dispatcher.
 */
package pricedetails

import app.identity.state.IdentityCheckContentSource
import app.identity.state.IdentityCheckStatusSource
import app.network3.logInfoThrowable
import app.pricedetails.EscIncentiveDetails
import app.pricedetails.IdentityCheckContext
import app.pricedetails.PriceDetails
import app.pricedetails.PriceDetailsContent
import app.pricedetails.PriceDetailsItem
import app.pricedetails.PriceDetailsReward
import app.pricedetails.PriceItem
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

public class GetPriceDetailsUseCase(
    private val priceDetailsRepository: IdentityCheckContentSource,
    private val escIncentiveRepository: IdentityCheckStatusSource,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    public operator fun invoke(
        context: IdentityCheckContext,
        isDriverPriceDetails: Boolean,
    ): Flow<PriceDetailsResult> {
        // combine emits nothing until both flows have emitted once, then maps again on each new
        // value from either flow.
        return combine(
            priceDetailsRepository.observeContent(context),
            buildEscIncentiveRewardFlow(isDriverPriceDetails),
        ) { priceDetailsContent, identityCheckStatus ->
            when (priceDetailsContent) {
                is IdentityCheckContentSource.IdentityCheckContentState.Success -> {
                    // The incentive only adds a reward, so a non-Success status gives a null
                    // reward rather than a failure.
                    PriceDetailsResult.PriceDetailsSuccess(
                        priceDetails = toPriceDetails(
                            priceDetailsContent.content,
                            getEscIncentive(identityCheckStatus),
                        ),
                    )
                }

                is IdentityCheckContentSource.IdentityCheckContentState.Error -> PriceDetailsResult.ErrorResult
                is IdentityCheckContentSource.IdentityCheckContentState.InvalidAuthToken -> PriceDetailsResult.InvalidAuthTokenResult
            }
        }.flowOn(defaultDispatcher)
    }

    private fun buildEscIncentiveRewardFlow(
        isAuthenticatedUserDriving: Boolean,
    ): Flow<IdentityCheckStatusSource.IdentityCheckStatus> {
        return if (isAuthenticatedUserDriving) {
            escIncentiveRepository.observeStatus()
                .catch { throwable ->
                    logger.logInfoThrowable(
                        throwable = throwable,
                        message = "🧾 Digesting error while fetching the (optional) ESC incentive",
                    )
                    // Emitting Error here stops an incentive failure from ending the combined
                    // flow; catch handles only exceptions from upstream.
                    emit(IdentityCheckStatusSource.IdentityCheckStatus.Error)
                }
        } else {
            // Non-driver details never query the incentive, and this single Error value lets
            // combine proceed with a null reward.
            flowOf(IdentityCheckStatusSource.IdentityCheckStatus.Error)
        }
    }

    /**
     * Only a Success status carries incentive details; every other status maps to null.
     */
    private fun getEscIncentive(identityCheckStatus: IdentityCheckStatusSource.IdentityCheckStatus): EscIncentiveDetails? {
        return if (identityCheckStatus is IdentityCheckStatusSource.IdentityCheckStatus.Success) identityCheckStatus.escInfoIncentive else null
    }

    /**
     * A null item list from the content becomes an empty list, and a null incentive becomes a null
     * reward.
     */
    private fun toPriceDetails(
        priceDetailsContent: PriceDetailsContent,
        escIncentiveDetails: EscIncentiveDetails?,
    ) = PriceDetails(
        title = priceDetailsContent.title,
        totalPriceTitle = priceDetailsContent.totalPriceTitle,
        totalPriceSubtitle = priceDetailsContent.totalPriceSubtitle,
        totalPriceFormattedAmount = priceDetailsContent.totalPriceFormattedAmount,
        reward = escIncentiveDetails?.toEscIncentiveModel(),
        items = priceDetailsContent.priceDetailsItems?.map { it.toPriceItem() } ?: emptyList(),
    )

    private fun PriceDetailsItem.toPriceItem() = PriceItem(
        logoUrl = imageUrl,
        title = title,
        subtitle = subtitle,
        formattedAmount = formattedPrice,
    )

    private fun EscIncentiveDetails.toEscIncentiveModel() = PriceDetailsReward(
        title = title,
        subtitle = subtitle,
        formattedAmount = formattedAmount,
    )

    public companion object {
        // Logger that records the incentive errors swallowed above.
        private val logger = Logger.getLogger(GetPriceDetailsUseCase::class.java.name)
    }
}
