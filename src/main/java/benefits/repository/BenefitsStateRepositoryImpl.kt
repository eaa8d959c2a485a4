/*
 * Turns the benefits datasource's state stream into the redirection states of the
 * RedirectionStateProvider contract. observeState converts the requested screens into the
 * datasource's own screen enum and subscribes to the datasource flow. It then maps each
 * StateResult to a RedirectionState. Only an Enabled result carries data, which passes down
 * through the private extension properties: state to BenefitsStateData, each Benefit to
 * BenefitData, its CtaDetails, and finally its screen. The mapping, and the upstream datasource
 * flow, run on the injected dispatcher.
 */
package benefits.repository

import app.benefits.BenefitData
import app.benefits.BenefitsStateData
import app.benefits.CtaDetails
import app.benefits.RedirectionScreen
import app.benefits2.RedirectionStateProvider
import app.benefits2.RedirectionStateProvider.RedirectionState
import benefits.Benefit
import benefits.BenefitsStateDatasource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class BenefitsStateRepositoryImpl(
    private val benefitsStateDatasource: BenefitsStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
) : RedirectionStateProvider {

    /**
     * Each datasource emission yields exactly one RedirectionState. Disabled, Error,
     * InvalidAuthToken and Progress drop any payload and become data-less states.
     */
    override fun observeState(
        benefitsRedirectionScreens: List<RedirectionScreen>,
    ): Flow<RedirectionState> = benefitsStateDatasource.getBenefitsState(
        benefitsRedirectionScreens.map { it.toDatasourceScreen }
    ).map { stateResult ->
        when (stateResult) {
            is BenefitsStateDatasource.StateResult.Enabled -> RedirectionState.Enabled(
                stateResult.state.toBenefitsState
            )

            is BenefitsStateDatasource.StateResult.Disabled -> RedirectionState.Disabled
            is BenefitsStateDatasource.StateResult.Error -> RedirectionState.Error
            is BenefitsStateDatasource.StateResult.InvalidAuthToken -> RedirectionState.InvalidAuthToken
            is BenefitsStateDatasource.StateResult.Progress -> RedirectionState.Progress
        }
    }.flowOn(defaultDispatcher)

    /**
     * This is the inverse of toScreen below. Both are when expressions with no else branch, so a
     * constant added to either RedirectionScreen enum must be mapped in both places.
     */
    private val RedirectionScreen.toDatasourceScreen
        get() = when (this) {
            RedirectionScreen.COMPANY_AFFILIATION -> benefits.RedirectionScreen.COMPANY_AFFILIATION
            RedirectionScreen.REFERRAL -> benefits.RedirectionScreen.REFERRAL
            RedirectionScreen.ENERGY_SAVING_CERTIFICATES -> benefits.RedirectionScreen.ENERGY_SAVING_CERTIFICATES
        }

    /**
     * Unsupported collapses to a single object and keeps no title. A ScreenRedirection's target is
     * converted back to the app enum through toScreen.
     */
    private val benefits.CtaDetails.toRedirectionState
        get() = when (this) {
            is benefits.CtaDetails.ScreenRedirection -> CtaDetails.ScreenRedirection(
                title,
                redirectionScreen.toScreen,
            )

            is benefits.CtaDetails.UrlRedirection -> CtaDetails.UrlRedirection(
                title,
                redirectionUrl,
            )

            is benefits.CtaDetails.Unsupported -> CtaDetails.Unsupported
        }

    /**
     * A null ctaDetails stays null in BenefitData rather than becoming Unsupported.
     */
    private val Benefit.toBenefitItem
        get() = BenefitData(
            title,
            description,
            ctaDetails?.toRedirectionState,
        )

    /**
     * The benefit order is preserved, and an empty benefits list yields an empty list.
     */
    private val benefits.BenefitsStateData.toBenefitsState
        get() = BenefitsStateData(
            menuEntryTitle,
            benefits.map { it.toBenefitItem }
        )

    private val benefits.RedirectionScreen.toScreen
        get() = when (this) {
            benefits.RedirectionScreen.COMPANY_AFFILIATION -> RedirectionScreen.COMPANY_AFFILIATION
            benefits.RedirectionScreen.REFERRAL -> RedirectionScreen.REFERRAL
            benefits.RedirectionScreen.ENERGY_SAVING_CERTIFICATES -> RedirectionScreen.ENERGY_SAVING_CERTIFICATES
        }
}
