package app.referral.repository

import app.auth.code.CodeVerifier
import app.auth.code.CodeVerifier.VerificationResult
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.referral2.BannerContent
import app.talvenor.payment.BenefitsRequest
import app.talvenor.payment.BenefitsResponse
import app.talvenor.payment.ErrorResponse
import app.talvenor.payment.PriceDetailsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger

class BenefitCodeRepositoryImpl(
    private val paymentApi: PriceDetailsService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : CodeVerifier {

    /**
     * flowOn sits last, so the API call, the start log and the mapping all run on
     * defaultDispatcher. The collector keeps its own context.
     */
    override fun verifyCode(code: String): Flow<VerificationResult> {
        return talveNorApiCallHandler
            .callAuthenticatedApiToFlow { paymentApi.submitBenefitsCode(BenefitsRequest(code)) }
            .onStart { logger.logInfo("🎁 Post benefit code by calling the remote API") }
            .map { result -> mapResponse(result) }
            .flowOn(defaultDispatcher)
    }

    /**
     * Promotional maps to a one-button banner and Referral to a two-button banner. Both keep the
     * response's title and description.
     */
    private fun toPaymentResult(benefitsResponse: BenefitsResponse): BannerContent =
        when (benefitsResponse) {
            is BenefitsResponse.Promotional ->
                BannerContent.PromotionalBanner(
                    title = benefitsResponse.title,
                    description = benefitsResponse.description,
                    ctaButtonTitle = benefitsResponse.ctaTitle,
                )
            is BenefitsResponse.Referral ->
                BannerContent.ReferralBanner(
                    title = benefitsResponse.title,
                    description = benefitsResponse.description,
                    positiveButtonTitle = benefitsResponse.primaryCtaTitle,
                    negativeButtonTitle = benefitsResponse.secondaryCtaTitle,
                )
        }

    // Only an HTTP 400 carries a decodable error body; anything else is a generic error.
    private fun parseErrorResponse(
        error: AuthenticatedApiResult.AuthenticatedApiError,
    ): VerificationResult =
        if (error is AuthenticatedApiResult.AuthenticatedApiError.HttpError && error.code == 400) {
            // A missing body (the !! throws) and a body that fails to decode both become Error
            // instead of escaping the flow.
            runCatching {
                    JsonConfig.json.decodeFromString<ErrorResponse>(error.errorBody!!)
                }
                .fold(
                    onSuccess = {
                        VerificationResult.InvalidCode(
                            errorMessage = it.errorMessage,
                            trackingTag = it.trackingTag,
                        )
                    },
                    onFailure = { VerificationResult.Error },
                )
        } else {
            VerificationResult.Error
        }

    /**
     * An invalid auth token stays distinct from Error. Only API errors go through body parsing.
     */
    private fun mapResponse(
        result: AuthenticatedApiResult<BenefitsResponse>,
    ): VerificationResult =
        when (result) {
            is AuthenticatedApiResult.AuthenticatedSuccess ->
                VerificationResult.Success(toPaymentResult(result.response))
            is AuthenticatedApiResult.AuthenticatedApiError -> parseErrorResponse(result)
            is AuthenticatedApiResult.InvalidAuthToken -> VerificationResult.InvalidAuthToken
        }

    companion object {
        /**
         * The logger is named after the simple class name.
         */
        private val logger = Logger.getLogger(BenefitCodeRepositoryImpl::class.java.simpleName)
    }
}
