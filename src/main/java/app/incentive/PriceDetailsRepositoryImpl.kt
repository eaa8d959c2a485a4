/*
 * Turns an identity-check context into a remote price-details request and exposes the outcome as a
 * flow of content states. observeContent builds the request, runs it through the authenticated
 * call handler, maps each result to Error, InvalidAuthToken or Success, logs when collection
 * starts, and turns any thrown failure into Error. The private extensions do the request building
 * and response mapping.
 */
package app.incentive

import app.identity.state.IdentityCheckContentSource
import app.identity.state.IdentityCheckContentSource.IdentityCheckContentState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.network3.logInfoThrowable
import app.pricedetails.IdentityCheckContext
import app.pricedetails.PriceDetailsContent
import app.pricedetails.PriceDetailsItem
import app.talvenor.payment.PriceDetailsRequest
import app.talvenor.payment.PriceDetailsResponse
import app.talvenor.payment.PriceDetailsService
import app.talvenor.payment.RemotePriceDetailsItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger

class PriceDetailsRepositoryImpl(
  private val paymentApi: PriceDetailsService,
  private val talveNorApiCallHandler: TalveNorApiCallHandler,
  private val defaultDispatcher: CoroutineDispatcher
) : IdentityCheckContentSource {
  override fun observeContent(
    context: IdentityCheckContext
  ): Flow<IdentityCheckContentState> {
    return talveNorApiCallHandler
      .callAuthenticatedApiToFlow { paymentApi.fetchPriceDetails(context.toPaymentRequest()) }
      .map { it.toContentState() }
      .onStart {
        logger.logInfo("🧾 Fetching the price details content from remote API")
      }
      // Any failure is reported to the collector as an error state
      .catch {
        logger.logInfoThrowable(it, "🧾 Error while fetching the price details content from remote API")
        emit(IdentityCheckContentState.Error)
      }
      .flowOn(defaultDispatcher)
  }

  private fun IdentityCheckContext.toPaymentRequest(): PriceDetailsRequest {
    // Used as an expression with no else branch, so adding a new context subtype fails to compile
    // until it is mapped here.
    return when (this){
      is IdentityCheckContext.CalneVan -> PriceDetailsRequest.CalneVan(tripRequestUuid)
      is IdentityCheckContext.CarpoolerAvailabilities -> PriceDetailsRequest.CarpoolerAvailabilities(tripRequestUuids)
      is IdentityCheckContext.QuickStart -> PriceDetailsRequest.QuickStart(carpoolerUuid)
      is IdentityCheckContext.Search -> PriceDetailsRequest.Search(lanriNoUuid)
    }
  }

  /**
   * Arguments are passed by position, so they must follow the order of the PriceDetailsItem
   * constructor parameters.
   */
  private fun RemotePriceDetailsItem.toDetailsItem(): PriceDetailsItem = PriceDetailsItem(
    imageUrl, title, subtitle, formattedPrice
  )

  /**
   * A null priceDetailsItems list in the response stays null in the content rather than becoming
   * empty.
   */
  private fun AuthenticatedApiResult<PriceDetailsResponse>.toContentState(): IdentityCheckContentState =
    when (this) {
      is AuthenticatedApiResult.AuthenticatedApiError -> IdentityCheckContentState.Error
      is AuthenticatedApiResult.InvalidAuthToken -> IdentityCheckContentState.InvalidAuthToken
      is AuthenticatedApiResult.AuthenticatedSuccess ->
        IdentityCheckContentState.Success(
          PriceDetailsContent(
            title = this.response.title,
            totalPriceTitle = this.response.totalPriceTitle,
            totalPriceSubtitle = this.response.totalPriceSubtitle,
            totalPriceFormattedAmount = this.response.totalPriceFormattedAmount,
            priceDetailsItems = response.priceDetailsItems?.map { it.toDetailsItem() }
          )
        )
    }

  companion object {
    private val logger = Logger.getLogger(PriceDetailsRepositoryImpl::class.java.simpleName)
  }
}
