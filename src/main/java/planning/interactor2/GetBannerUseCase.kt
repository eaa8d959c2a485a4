/*
 * Builds a stream of banner results for a planning screen from several reactive sources.
 * observeBanner starts from trip request counts. A positive total yields a pending-requests
 * banner; otherwise the campaign stream picks which source feeds the banner. Escalation and
 * company affiliation content are emitted once, while identity check, referral and the
 * BannerRepository banner are observed live. Each level uses transformLatest, so a new upstream
 * value cancels the inner flow chosen for the previous one, and every source's states end up as
 * one of three BannerResult outcomes.
 */
package planning.interactor2

import app.carpool2.IdentityCheckState as CarpoolIdentityCheckState
import app.carpool2.IncentivizationContent
import app.carpool2.IncentivizationState
import app.carpool3.BannerRepository
import app.carpool3.CampaignContentSource
import app.carpool3.StateSource
import app.planning2.IdentityCheckState
import com.syleto.squirrel.referral.model.Referral
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import referral2.ReferralManager

class GetBannerUseCase(
    private val campaignRepository: CampaignContentSource,
    private val getPendingRequestsNumberUseCase: TripRequestCountsInteractor,
    private val identityCheckStateRepository: StateSource,
    private val referralProviderManager: ReferralManager,
    private val telbeLorPlanningBannerRepository: BannerRepository,
) {
    /**
     * The counts are summed across all map values, so values 2 and 1 give 3, and an empty map sums
     * to 0 and falls through to the campaign path. Because of transformLatest, any count change
     * drops whatever campaign or source flow was running and selects again.
     */
    fun observeBanner(): Flow<BannerResult> =
        getPendingRequestsNumberUseCase
            .observeTripRequestCounts()
            .transformLatest { counts -> emitAll(fetchPendingRequests(counts.values.sum())) }

    // Pending requests take priority; otherwise the campaign decides which banner to show.
    private fun fetchPendingRequests(numberOfPendingRequests: Int): Flow<BannerResult> =
        when {
            // Only a strictly positive total shows the pending banner; a zero or negative sum
            // takes the campaign branch.
            numberOfPendingRequests > 0 -> {
                flowOf(
                    BannerResult.Success(
                        IncentivizationContent.PendingRequestsIncentive(numberOfPendingRequests),
                    ),
                )
            }
            else -> {
                // A new campaign state cancels the previous sub-flow, so switching from the
                // referral state to the identity check state stops collecting referrals.
                campaignRepository.observeCampaign().transformLatest { campaignState -> emitAll(toCampaignFlow(campaignState)) }
            }
        }

    private fun toCampaignFlow(state: CampaignContentSource.CampaignState): Flow<BannerResult> =
        when (state) {
            is CampaignContentSource.CampaignState.CampaignSuccess -> bannerFlowFor(state.campaignContent)
            // A campaign error hides the banner, while the invalid token state is reported on its
            // own so callers can tell the two apart.
            CampaignContentSource.CampaignState.CampaignErrorState -> flowOf(BannerResult.None)
            CampaignContentSource.CampaignState.CampaignInvalidAuthTokenState -> flowOf(BannerResult.InvalidAuthToken)
        }

    private fun bannerFlowFor(state: IncentivizationState): Flow<BannerResult> =
        when (state) {
            IncentivizationState.NoneStatus -> flowOf(BannerResult.None)
            is IncentivizationState.EscalationState -> flowOf(
                BannerResult.Success(
                    IncentivizationContent.EscalationIncentive(
                        title = state.title,
                        description = state.description,
                        formattedAmount = state.formattedAmount,
                    ),
                ),
            )
            is IncentivizationState.IdentityCheckStatus -> {
                // Unlike escalation and affiliation, which emit once from campaign data, this
                // branch keeps emitting as the identity check state changes.
                identityCheckFlow()
            }
            is IncentivizationState.CompanyAffiliationState -> flowOf(errorBannerCase(state))
            is IncentivizationState.ReferralState2 ->
                referralFlow()
            is IncentivizationState.TelbeLorState -> telbeLorFlow()
        }

    private fun identityCheckFlow(): Flow<BannerResult> =
        identityCheckStateRepository
            .observeState()
            .map { toIdentityCheckResult(it) }

    private fun referralFlow(): Flow<BannerResult> {
        // distinctUntilChanged on the Rx source drops consecutive equal referrals before
        // conversion to a Flow, so a repeated referral does not re-emit the same banner.
        val referrals = referralProviderManager.referrals.distinctUntilChanged()
        return referrals.asFlow().map { toReferralBanner(it) }
    }

    private fun telbeLorFlow(): Flow<BannerResult> =
        telbeLorPlanningBannerRepository.observeBanner().map { toTelbeLorResult(it) }

    /**
     * Error and progress both hide the banner; only an invalid token is surfaced as its own
     * result.
     */
    private fun toTelbeLorResult(state: BannerRepository.BannerState): BannerResult =
        when (state) {
            is BannerRepository.BannerState.SuccessState ->
                toTelbeLorBanner(state)
            is BannerRepository.BannerState.ErrorState,
            is BannerRepository.BannerState.ProgressState,
            -> BannerResult.None

            is BannerRepository.BannerState.InvalidAuthTokenState -> BannerResult.InvalidAuthToken
        }

    private fun toTelbeLorBanner(state: BannerRepository.BannerState.SuccessState): BannerResult {
        val bannerTitle = state.bannerTitle
        val bannerDescription = state.bannerDescription

        // Both texts must be non-null and non-blank, so title "Ride more" with description "  "
        // yields None. These checks also let both values pass on as non-null strings.
        return if (!bannerTitle.isNullOrBlank() && !bannerDescription.isNullOrBlank()) {
            BannerResult.Success(IncentivizationContent.TelbeLorIncentive(bannerTitle, bannerDescription))
        } else {
            BannerResult.None
        }
    }

    /**
     * Wraps the affiliation description and logo URL in a success banner; this path never produces
     * None or InvalidAuthToken.
     */
    private fun errorBannerCase(state: IncentivizationState.CompanyAffiliationState): BannerResult =
        BannerResult.Success(
            IncentivizationContent.CompanyAffiliationIncentive(
                companyDescription = state.description,
                companyLogo = state.logoUrl,
            ),
        )

    private fun toReferralBanner(referral: Referral): BannerResult {
        // A missing reward, missing text or blank text all collapse to None; for example, "   " is
        // dropped by takeIf.
        val bannerText = referral.reward?.bannerSmallText?.takeIf { it.isNotBlank() }
        val content = bannerText?.let(IncentivizationContent::ReferralIncentive)

        return content?.let(BannerResult::Success) ?: BannerResult.None
    }

    /**
     * Empty and loading results hide the banner, while an error result is reported as
     * InvalidAuthToken rather than None.
     */
    private fun toIdentityCheckResult(state: StateSource.StateResult): BannerResult =
        when (state) {
            is StateSource.StateResult.StateSuccess ->
                toPlanningBanner(state.state)
            is StateSource.StateResult.StateEmptyResult,
            is StateSource.StateResult.StateLoadingResult,
            -> BannerResult.None
            is StateSource.StateResult.StateErrorResult ->
                BannerResult.InvalidAuthToken
        }

    /**
     * A verified user never sees this banner, even when text is present, and an unverified user
     * with null or blank banner content also gets None.
     */
    private fun toPlanningBanner(state: IdentityCheckState): BannerResult {
        val bannerText = state.incentivizationBanner?.bannerContent
        val isVerified = state.status is IdentityCheckState.IdentityStatus.VerifiedStatus

        return if (isVerified || bannerText.isNullOrBlank()) {
            BannerResult.None
        } else {
            BannerResult.Success(buildBannerCase(state, bannerText))
        }
    }

    /**
     * isVerifying is true only for VerifyingStatus and isHighLevelMedia only for a
     * HighLevelBanner; content is the text already checked as non-blank.
     */
    private fun buildBannerCase(
        state: IdentityCheckState,
        content: String,
    ) = IncentivizationContent.IdentityCheckIncentive(
        CarpoolIdentityCheckState(
            isVerifying = state.status is IdentityCheckState.IdentityStatus.VerifyingStatus,
            incentivizationBanner =
            CarpoolIdentityCheckState.IncentivizationBanner(
                bannerContent = content,
                isHighLevelMedia = state.incentivizationBanner is IdentityCheckState.IncentivizationBanner.HighLevelBanner,
            ),
        ),
    )

    /**
     * Success carries content to display, InvalidAuthToken signals a rejected token, and None
     * means no banner should be shown.
     */
    sealed interface BannerResult {
        data class Success(val banner: IncentivizationContent) : BannerResult

        data object InvalidAuthToken : BannerResult

        data object None : BannerResult
    }
}
