/*
 * Submits a benefit code to the payment API through the authenticated call handler and turns the
 * outcome into a VerificationResult. A success becomes banner content, an HTTP 400 whose body
 * decodes becomes InvalidCode, any other API error becomes a generic Error, and a rejected token
 * stays a distinct InvalidAuthToken. Mapping is pure; the only side effects are the remote call
 * and one start log.
 */
package app.referral.repository

import app.auth.code.CodeVerifier
import app.auth.code.CodeVerifier.VerificationResult
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.referral2.BannerContent
import app.talvenor.payment.RemoteBenefitCodeErrorResponse
import app.talvenor.payment.RemoteBenefitCodeSubmissionRequest
import app.talvenor.payment.RemoteBenefitCodeSubmissionResponse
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
     * flowOn comes last, so the API call, the onStart log and mapResponse all run on
     * defaultDispatcher while the collector keeps its own context; the log is written before the
     * upstream call emits anything.
     */
    override fun verifyCode(code: String): Flow<VerificationResult> {
        return talveNorApiCallHandler
            .callAuthenticatedApiToFlow { paymentApi.submitBenefitsCode(RemoteBenefitCodeSubmissionRequest(code)) }
            .onStart { logger.logInfo("🎁 Post benefit code by calling the remote API") }
            .map { result -> mapResponse(result) }
            .flowOn(defaultDispatcher)
    }

    /**
     * Maps each success shape one to one onto a banner variant, copying only the texts; the when
     * has no else, so a new response subtype fails to compile until it gets a branch here.
     */
    private fun toPaymentResult(benefitsResponse: RemoteBenefitCodeSubmissionResponse): BannerContent =
        when (benefitsResponse) {
            is RemoteBenefitCodeSubmissionResponse.PromotionalSuccess ->
                BannerContent.Promotional(
                    title = benefitsResponse.title,
                    description = benefitsResponse.description,
                    ctaTitle = benefitsResponse.ctaTitle,
                )
            is RemoteBenefitCodeSubmissionResponse.ReferralSuccess ->
                BannerContent.Referral(
                    title = benefitsResponse.title,
                    description = benefitsResponse.description,
                    primaryCtaTitle = benefitsResponse.primaryCtaTitle,
                    secondaryCtaTitle = benefitsResponse.secondaryCtaTitle,
                )
        }

    // Only an HTTP 400 carries a decodable error body; anything else is a generic error.
    private fun parseErrorResponse(
        error: AuthenticatedApiResult.AuthenticatedApiError,
    ): VerificationResult =
        if (error is AuthenticatedApiResult.AuthenticatedApiError.HttpError && error.code == 400) {
            // runCatching catches both the exception from the !! on a missing body and a JSON
            // decoding failure, so either ends as Error instead of escaping the flow. Example: a
            // 400 whose body decodes with a message and a trackingTag yields InvalidCode carrying
            // those two values.
            runCatching {
                    JsonConfig.json.decodeFromString<RemoteBenefitCodeErrorResponse>(error.errorBody!!)
                }
                .fold(
                    onSuccess = {
                        VerificationResult.InvalidCode(
                            errorMessage = it.message,
                            trackingTag = it.trackingTag,
                        )
                    },
                    onFailure = { VerificationResult.Error },
                )
        } else {
            VerificationResult.Error
        }

    /**
     * Covers all three result kinds without an else. Errors are refined by parseErrorResponse, and
     * an invalid token is returned as its own result rather than folded into Error.
     */
    private fun mapResponse(
        result: AuthenticatedApiResult<RemoteBenefitCodeSubmissionResponse>,
    ): VerificationResult =
        when (result) {
            is AuthenticatedApiResult.AuthenticatedSuccess ->
                VerificationResult.Success(toPaymentResult(result.response))
            is AuthenticatedApiResult.AuthenticatedApiError -> parseErrorResponse(result)
            is AuthenticatedApiResult.InvalidAuthToken -> VerificationResult.InvalidAuthToken
        }

    companion object {
        /**
         * One logger shared by all instances, named after the class's simple name.
         */
        private val logger = Logger.getLogger(BenefitCodeRepositoryImpl::class.java.simpleName)
    }
}
