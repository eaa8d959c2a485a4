/*
 * Validates an invite code by sending it to the referral API through an authenticated call handler
 * and exposing the outcome as a flow of InviteCodeValidationResult. validateCode builds the
 * request and logs when collection starts. It converts each call result with toValidationResult,
 * which hands successful responses to mapReferralResult for a second mapping step. The class keeps
 * no state of its own between calls.
 */
package home.data.repository

import app.network.TalveNorApiCallHandler
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import deeplink.InviteCodeRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import referral.ReferralApi
import referral.RemoteReferralCodeUsageRequest
import referral.ReferralCodeUsageResponse

/**
 * Implementation of the [InviteCodeRepository] interface that uses the remote [ReferralApi].
 */
class ReferralRepositoryImpl(
    private val referralApi: ReferralApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : InviteCodeRepository {

    companion object {
        /**
         * The logger is named after the class's simple name, so its messages are grouped under
         * that name.
         */
        private val LOGGER: Logger = Logger.getLogger(ReferralRepositoryImpl::class.java.simpleName)
    }

    /**
     * flowOn sits after onStart and map, so the API call, the log line and both mappings all run
     * on defaultDispatcher, while collectors still receive values in their own context.
     */
    override fun validateCode(referralCode: String): Flow<InviteCodeRepository.InviteCodeValidationResult> =
        talveNorApiCallHandler
            .callAuthenticatedApiToFlow {
                referralApi.useReferralCode(
                    body = RemoteReferralCodeUsageRequest(code = referralCode),
                )
            }
            .onStart { LOGGER.logInfo("🏠 Use referral code by calling the remote API") }
            .map { callResult -> callResult.toValidationResult() }
            .flowOn(defaultDispatcher)

    /**
     * Only a success carries a response body to inspect; API errors and invalid tokens map
     * straight to their own payload-free result cases.
     */
    private fun TalveNorApiCallHandler.AuthenticatedApiResult<ReferralCodeUsageResponse>.toValidationResult() =
        when (this) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                response.mapReferralResult()

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                InviteCodeRepository.InviteCodeValidationResult.Error

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                InviteCodeRepository.InviteCodeValidationResult.InvalidAuthToken
        }

    /**
     * AlreadyReferred and Failed both become InvalidCode with the server's description, so callers
     * cannot tell them apart; only Created yields Success, with its four display texts copied
     * across unchanged.
     */
    private fun ReferralCodeUsageResponse.mapReferralResult() = when (this) {
        is ReferralCodeUsageResponse.Created ->
            InviteCodeRepository.InviteCodeValidationResult.Success(
                title = this.title,
                description = this.description,
                primaryCtaTitle = this.primaryCtaTitle,
                secondaryCtaTitle = this.secondaryCtaTitle,
            )

        is ReferralCodeUsageResponse.AlreadyReferred ->
            InviteCodeRepository.InviteCodeValidationResult.InvalidCode(this.description)

        is ReferralCodeUsageResponse.Failed ->
            InviteCodeRepository.InviteCodeValidationResult.InvalidCode(this.description)
    }
}
