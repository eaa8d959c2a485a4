/*
 * Wraps three authenticated quickstart API calls as flows and turns each raw result into a state
 * type declared by CarpoolerDataSource. Each observe method builds a flow with
 * callAuthenticatedApiToFlow and maps every emitted AuthenticatedApiResult through a private
 * converter; the post and switch flows also emit Loading first. Successful summaries become
 * SummaryData, and successful posts go through the injected next-step mapper. An HTTP 418 from a
 * post or switch is parsed as a quickstart error payload and becomes an invalid state carrying its
 * message and tracking tag. Other failures collapse to Error, and auth failures map to
 * InvalidAuthToken.
 */
package quickstart.data

import api.talvenor.common.RemoteIncentiveHint
import api.talvenor.common.RemoteIncentiveReward
import app.carpool.model.IncentiveRewardData
import app.carpool.model.RewardType
import app.carpool.model.SummaryData
import app.carpool.model.UserRole
import app.deeplink.response.ApiResponseMapper
import kotlinx.serialization.json.Json
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import quickstart.NextStepResponse
import quickstart.QuickstartApi
import quickstart.RemoteDrivingMode
import quickstart.RemoteQuickstartErrorResponse
import quickstart.RemoteSummaryRequest
import quickstart.RemoteSummaryResponse
import quickstart.RemoteSwitchMeetingPointsRequest
import triprequest2.RemoteIncentiveRewardType
import java.util.logging.Logger

internal class SummaryRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper,
) : CarpoolerDataSource {
    /**
     * Loading comes before any API result, because onStart runs before the upstream flow is
     * collected; each later result then becomes one QuickstartState.
     */
    override fun observeQuickstart(
        carpoolerId: String,
        skipIdentityCheck: Boolean,
    ): Flow<CarpoolerDataSource.QuickstartState> = talveNorApiCallHandler.callAuthenticatedApiToFlow {
        // The skip flag travels in the request body next to the carpooler id, so the server
        // decides whether the identity check applies.
        quickstartApi.postSummary(
            RemoteSummaryRequest(carpoolerUuid = carpoolerId, skipIdentityCheck = skipIdentityCheck),
        )
    }
        .map { it.toSubmitState() }
        .onStart {
            logger.logInfo("🏎️ Posting QuickStart summary to remote API")
            emit(CarpoolerDataSource.QuickstartState.Loading)
        }

    /**
     * Same shape as observeQuickstart but unlogged; a 418 here yields InvalidAddress rather than
     * InvalidQuickstart.
     */
    override fun observeAddress(carpoolerId: String): Flow<CarpoolerDataSource.AddressState> =
        talveNorApiCallHandler.callAuthenticatedApiToFlow {
            quickstartApi.postSwitchMeetingPoints(RemoteSwitchMeetingPointsRequest(carpoolerId))
        }
            .map { it.toSwitchState() }
            .onStart {
                emit(CarpoolerDataSource.AddressState.Loading)
            }

    /**
     * No Loading state is emitted here: onStart only logs, so collectors receive nothing until the
     * first mapped result arrives.
     */
    override fun observeSummary(carpoolerId: String): Flow<CarpoolerDataSource.SummaryState> =
        talveNorApiCallHandler.callAuthenticatedApiToFlow { quickstartApi.getSummary(carpoolerId) }
            .onStart {
                logger.logInfo("🏎️ Fetching QuickStart summary from remote API")
            }
            .map { it.toSummaryState() }

    /**
     * Incentive fields are null whenever the incentive, or its hint or reward, is absent, and a
     * missing payment mode stays null rather than failing.
     */
    private fun RemoteSummaryResponse.toSummary(): SummaryData = SummaryData(
        carpoolerId = carpoolerUuid,
        carpoolerName = contactName,
        carpoolerPictureUrl = pictureUrl,
        carpoolerRole = drivingMode.toRole(),
        dropoff = dropoff.toPlaceInfo(),
        dropoffDateTime = dropoffDatetime,
        pickup = pickup.toPlaceInfo(),
        pickupDateTime = pickupDatetime,
        incentiveHint = incentive?.hint?.toUrl(),
        incentiveReward = incentive?.reward?.toLocation(),
        priceBeforeDiscount = paymentInformation.payment.formattedPrice,
        discountedPrice = paymentInformation.payment.formattedDiscountedPrice,
        mode = paymentInformation.payment.mode?.toPaymentMethod(),
        showEscOnboarding = showEscOnboarding,
    )

    private fun RemoteDrivingMode.toRole(): UserRole = when (this) {
        RemoteDrivingMode.DRIVER -> UserRole.Driver
        RemoteDrivingMode.PASSENGER -> UserRole.Passenger
    }

    /**
     * UNSUPPORTED maps to null, so an unknown reward type still produces IncentiveRewardData with
     * its amount, only with a null type.
     */
    private fun RemoteIncentiveRewardType.toReferralType(): RewardType? = when (this) {
        RemoteIncentiveRewardType.UNSUPPORTED -> null
        RemoteIncentiveRewardType.ENERGY_SAVING_CERTIFICATES -> RewardType.ENERGY_SAVING_CERTIFICATES
        RemoteIncentiveRewardType.REFERRAL -> RewardType.REFERRAL
    }

    /**
     * Despite the name, the Text variant returns plain text rather than a link; only Unsupported
     * yields null.
     */
    private fun RemoteIncentiveHint.toUrl(): String? = when (this) {
        is RemoteIncentiveHint.Unsupported -> null
        is RemoteIncentiveHint.Text -> text
        is RemoteIncentiveHint.TextWithLink -> textWithLink.link
        is RemoteIncentiveHint.TextWithRedirection -> textWithRedirection.textRedirection
    }

    private fun RemoteIncentiveReward.toLocation(): IncentiveRewardData = IncentiveRewardData(
        formattedAmount = formattedAmount,
        type = type.toReferralType(),
    )

    /**
     * There is no HttpError branch, so a 418 here is treated like any other API error and becomes
     * plain Error.
     */
    private fun AuthenticatedApiResult<RemoteSummaryResponse>.toSummaryState(): CarpoolerDataSource.SummaryState =
        when (this) {
            is AuthenticatedSuccess<RemoteSummaryResponse> -> CarpoolerDataSource.SummaryState.Success(response.toSummary())
            is AuthenticatedApiError -> CarpoolerDataSource.SummaryState.Error
            is InvalidAuthToken -> CarpoolerDataSource.SummaryState.InvalidAuthToken
        }

    /**
     * Branch order matters because when takes the first match: HttpError is tested ahead of the
     * broader AuthenticatedApiError case, so a 418 is inspected before any generic fallback.
     */
    private fun AuthenticatedApiResult<out NextStepResponse>.toSubmitState() =
        when (this) {
            // A 418 response carries a quickstart error payload in its body
            is HttpError -> if (code == 418) {
                // A null errorBody (from !!) or malformed JSON throws inside runCatching and
                // becomes null, giving Error; ignoreUnknownKeys lets extra payload fields through.
                // For example, a 418 with a valid payload gives InvalidQuickstart, a 418 with an
                // empty body gives Error, and a 500 gives Error.
                val error = runCatching {
                    Json { ignoreUnknownKeys = true }.decodeFromString<RemoteQuickstartErrorResponse>(errorBody!!)
                }.getOrNull()
                if (error != null) {
                    CarpoolerDataSource.QuickstartState.InvalidQuickstart(error.message, error.trackingTag)
                } else {
                    CarpoolerDataSource.QuickstartState.Error
                }
            } else {
                CarpoolerDataSource.QuickstartState.Error
            }
            is AuthenticatedSuccess<out NextStepResponse> -> CarpoolerDataSource.QuickstartState.Success(
                nextStepResponseMapper.map(response),
            )
            is AuthenticatedApiError -> CarpoolerDataSource.QuickstartState.Error
            is InvalidAuthToken -> CarpoolerDataSource.QuickstartState.InvalidAuthToken
        }

    /**
     * Mirrors toSubmitState for the meeting-point switch; success carries no body, so it is
     * matched with a star projection and maps to a bare Success.
     */
    private fun AuthenticatedApiResult<Unit>.toSwitchState() = when (this) {
        // A 418 response carries a quickstart error payload in its body
        is HttpError -> if (code == 418) {
            // Parsing failures and a missing body are both absorbed here, and either one falls
            // through to AddressState.Error.
            val error = runCatching {
                Json { ignoreUnknownKeys = true }.decodeFromString<RemoteQuickstartErrorResponse>(errorBody!!)
            }.getOrNull()
            if (error != null) {
                CarpoolerDataSource.AddressState.InvalidAddress(error.message, error.trackingTag)
            } else {
                CarpoolerDataSource.AddressState.Error
            }
        } else {
            CarpoolerDataSource.AddressState.Error
        }
        is AuthenticatedApiError -> CarpoolerDataSource.AddressState.Error

        is InvalidAuthToken -> CarpoolerDataSource.AddressState.InvalidAuthToken
        is AuthenticatedSuccess<*> -> CarpoolerDataSource.AddressState.Success
    }

    companion object {
        /**
         * The logger is shared by all instances and named by the class's simple name.
         */
        private val logger = Logger.getLogger(SummaryRepositoryImpl::class.java.simpleName)
    }
}
