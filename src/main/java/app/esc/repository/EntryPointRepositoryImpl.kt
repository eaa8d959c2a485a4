/*
 * Connects the energy-saving API to the entry point repository contract along two paths. Reading
 * is a cold flow that, on each collection, logs, makes one authenticated GET and emits one mapped
 * state. Writing converts the screen state to a request enum, posts it and maps the reply. Both
 * paths reduce the call handler's three outcomes (success, API error, invalid token) to domain
 * sealed results. Success payloads are copied field by field into domain types, with nested
 * requirements, steps, payments and actions handled by smaller mappers.
 */
package app.esc.repository

import api.entrypoint.EnergySavingService
import api.entrypoint.EntryPointStatus
import api.entrypoint.RemoteEntryPointStatusRequest
import api.entrypoint.RoundTripNavigationInput
import api.talvenor.common.RemoteEscAction
import api.talvenor.common.RemoteEscPaymentsDescription
import api.talvenor.common.RemotePayment
import api.talvenor.common.RemoteEscStep as RemoteStep
import api.talvenor.common.RemoteTaskStatus as TaskStatusDto
import app.carpooling.bonus.CarpoolingBonusSummary
import app.carpooling.bonus.EscAction
import app.carpooling.bonus.Payment
import app.carpooling.bonus.EscPaymentsDescription as PaymentsDescription
import app.carpooling.bonus.RewardType
import app.carpooling.bonus.ScreenState
import app.carpooling.bonus.EscStep as Step
import app.carpooling.bonus.StepStatus
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.verification.EntryPointRepository
import app.verification.EntryPointRepository.EntryPointState
import app.verification.EntryPointRepository.EntryPointSubmitResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.logging.Logger

/**
 * Implementation of [EntryPointRepository] that fetches the ESC entry point state from TalveNor API.
 *
 * @property escApi EnergySavingService API to fetch the entry point from TalveNor API
 * @property talveNorApiCallHandler Handler for authenticated network requests
 * @property defaultDispatcher Dispatcher the entry point flow runs on
 */
internal class EntryPointRepositoryImpl(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : EntryPointRepository {

    /**
     * Posts [scheme] as the entry point status to the TalveNor API and maps the
     * authenticated call result, which may contain a [RoundTripNavigationInput], to an [EntryPointSubmitResult]
     */
    override suspend fun submitEntryPoint(submittingEntryPointType: ScreenState): EntryPointSubmitResult =
        talveNorApiCallHandler.callAuthenticatedApi {
            // The request carries only the converted enum, so ScreenState.Summary is posted as
            // SUMMARY. The handler's AuthenticatedApiResult is then mapped by toPostResult.
            escApi.postEntryPoint(RemoteEntryPointStatusRequest(submittingEntryPointType.toApiEntryPointType()))
        }.toPostResult()

    /**
     * Fetches the entry point from the TalveNor API and emits the authenticated call
     * result mapped to an [EntryPointState]
     */
    override fun observeEntryPointState(): Flow<EntryPointState> =
        flow {
            // flow {} is cold, so this block runs again for every collector, and each collection
            // makes its own network request.
            logger.info("⛽ Get ESC entry point state from remote API")
            // Because of flowOn below, this suspend call and the mapping run on defaultDispatcher
            // rather than in the collector's context.
            val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                escApi.getEntryPoint()
            }
            // Exactly one value is emitted and then the flow completes. A collector that wants
            // fresh data must collect again.
            emit(apiResult.toContentState())
        }.flowOn(defaultDispatcher)

    /**
     * The when expression is exhaustive without else. InvalidAuthToken is matched as a single
     * value and the other two cases by type. Only the success case carries a response to convert.
     */
    private fun AuthenticatedApiResult<EntryPointStatus>.toContentState(): EntryPointState =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedSuccess ->
                EntryPointState.Success(response.toDomainEntryPoint())

            is AuthenticatedApiResult.AuthenticatedApiError -> EntryPointState.Error
            // This stays separate from Error so callers can tell a token problem apart from other
            // API failures.
            AuthenticatedApiResult.InvalidAuthToken -> EntryPointState.InvalidAuthToken
        }

    private fun AuthenticatedApiResult<RoundTripNavigationInput>.toPostResult(): EntryPointSubmitResult =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedSuccess ->
                EntryPointSubmitResult.Success(response.toDomainState())
            is AuthenticatedApiResult.AuthenticatedApiError -> EntryPointSubmitResult.Error
            AuthenticatedApiResult.InvalidAuthToken -> EntryPointSubmitResult.InvalidAuthToken
        }

    /**
     * Each of the three remote variants maps to its matching summary variant. A null requirements
     * list stays null rather than becoming empty, and steps keep their order one-to-one.
     */
    private fun EntryPointStatus.toDomainEntryPoint(): CarpoolingBonusSummary = when (this) {
        is EntryPointStatus.WelcomeEntryPoint -> CarpoolingBonusSummary.Welcome(
            headerTitleLabel = headerTitleLabel,
            title = titleLabel,
            description = descriptionLabel,
            requirements = requirements?.map { req -> req.toRequirement() },
            generalConditionsLinkLabel = generalConditionsLinkLabel,
            generalConditionsLinkUrl = generalConditionsLinkUrl,
            partnerLogoLabel = partnerLogoLabel,
            partnerLogoUrl = partnerLogoUrl,
            privacyDetailsLabel = privacyDetailsLabel,
            privacyLinkLabel = privacyLinkLabel,
            privacyLinkUrl = privacyLinkUrl,
            ctaLabel = ctaLabel
        )
        is EntryPointStatus.SummaryCompletedEntryPoint -> CarpoolingBonusSummary.SummaryCompleted(
            titleLabel = titleLabel,
            ctaLabel = ctaLabel,
            bannerLabel = bannerLabel,
            descriptionLabel = descriptionLabel
        )
        is EntryPointStatus.SummaryInProgressEntryPoint -> CarpoolingBonusSummary.SummaryInProgress(
            titleLabel = titleLabel,
            ctaLabel = ctaLabel,
            bannerLabel = bannerLabel,
            steps = steps.map { it.toDomainStep() },
            paymentsDescription = paymentsDescription.toDomainCard()
        )
    }

    /**
     * Only the icon type is translated, and the title is copied unchanged.
     */
    private fun EntryPointStatus.Requirement.toRequirement(): CarpoolingBonusSummary.Welcome.Requirement =
        CarpoolingBonusSummary.Welcome.Requirement(
            iconType = this.iconType.toDomainType(),
            title = title
        )

    /**
     * The action is optional, so a null remote action gives a null domain action.
     */
    private fun RemoteStep.toDomainStep(): Step = Step(
        status = status.toDomainStatus(),
        title = title,
        description = description,
        action = action?.toDomainLink()
    )

    /**
     * This is a one-to-one enum mapping. Because the when is used as an expression, a new remote
     * status fails to compile here until it is mapped.
     */
    private fun TaskStatusDto.toDomainStatus(): StepStatus =
        when (this) {
            TaskStatusDto.IN_PROGRESS -> StepStatus.IN_PROGRESS
            TaskStatusDto.COMPLETED -> StepStatus.COMPLETED
            TaskStatusDto.TO_DO -> StepStatus.TO_DO
            TaskStatusDto.UNAVAILABLE -> StepStatus.UNAVAILABLE
        }

    /**
     * Same one-to-one rule for icons: CAR gives RewardType.CAR and COINS gives RewardType.COINS.
     */
    private fun EntryPointStatus.IconType.toDomainType(): RewardType =
        when (this) {
            EntryPointStatus.IconType.CAR -> RewardType.CAR
            EntryPointStatus.IconType.COINS -> RewardType.COINS
        }

    /**
     * The amountText is kept as text, not parsed into a number.
     */
    private fun RemotePayment.toDomainItem(): Payment = Payment(
        title = title,
        description = description,
        amountText = amountText
    )

    /**
     * A null payments list stays null. Otherwise each payment is converted in its original order.
     */
    private fun RemoteEscPaymentsDescription.toDomainCard(): PaymentsDescription =
        PaymentsDescription(
            title = title,
            description = description,
            payments = payments?.map { it.toDomainItem() },
        )

    /**
     * The remote trackingTag is carried over.
     */
    private fun RemoteEscAction.toDomainLink(): EscAction = EscAction(
        ctaTitle = ctaTitle,
        trackingTag = trackingTag
    )

    /**
     * Welcome maps to WELCOME and Summary to SUMMARY. The exhaustive when forces an update here if
     * ScreenState gains a case.
     */
    private fun ScreenState.toApiEntryPointType(): RemoteEntryPointStatusRequest.EntryPointStatus =
        when (this) {
            ScreenState.Welcome -> RemoteEntryPointStatusRequest.EntryPointStatus.WELCOME
            ScreenState.Summary -> RemoteEntryPointStatusRequest.EntryPointStatus.SUMMARY
        }

    companion object {
        /**
         * Named after the class's simple name and held in the companion object, so all instances
         * share one logger.
         */
        private val logger: Logger =
            Logger.getLogger(EntryPointRepositoryImpl::class.java.simpleName)
    }
}
