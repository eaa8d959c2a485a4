/*
 * Converts the stream from RedirectionStateProvider into States for the benefits feature. invoke
 * observes the provider with every RedirectionScreen value and sends each emission through a chain
 * of private extension mappers: RedirectionState to State, each BenefitData to a Benefit, each
 * CtaDetails to optional CTA details, and each screen to a BenefitRedirection. The class keeps no
 * state beyond the provider.
 */
package benefits.usecase

import app.benefits.Benefit
import app.benefits.BenefitCtaDetails
import app.benefits.BenefitData
import app.benefits.BenefitRedirection
import app.benefits.BenefitsDetails
import app.benefits.CtaDetails
import app.benefits.RedirectionScreen
import app.benefits2.RedirectionStateProvider
import app.benefits2.RedirectionStateProvider.RedirectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class GetBenefitsUseCase(
    private val repository: RedirectionStateProvider
) {
    /**
     * Disabled has no counterpart here, so every State a collector receives is one of these four.
     */
    sealed interface State {
        data class Success(val details: BenefitsDetails) : State
        data object InvalidAuthToken : State
        data object Error : State
        data object Progress : State
    }

    /**
     * Observes every RedirectionScreen entry, so a new screen is included without changes here;
     * emits nothing while redirection is disabled.
     */
    operator fun invoke(): Flow<State> {
        return repository
            .observeState(RedirectionScreen.entries)
            .map { result ->
                result.mapResult()
            }
            .filterNotNull()
    }

    /**
     * Disabled yields null instead of a State; invoke drops it, so collectors see nothing to show.
     */
    private fun RedirectionState.mapResult(): State? {
        return when (this) {
            is RedirectionState.Disabled -> null
            is RedirectionState.Enabled ->
                State.Success(
                    benefitsState.run {
                        // The header title passes through unchanged and benefits are mapped in
                        // order, so the list keeps the source's length and ordering.
                        BenefitsDetails(
                            headerTitle,
                            benefits.map {
                                it.mapBenefit()
                            }
                        )
                    }
                )
            is RedirectionState.Error -> State.Error
            is RedirectionState.InvalidAuthToken -> State.InvalidAuthToken
            is RedirectionState.Progress -> State.Progress
        }
    }

    /**
     * A missing ctaDetails stays null without reaching mapBenefitValue, so the benefit is still
     * built but has no CTA.
     */
    private fun BenefitData.mapBenefit(): Benefit =
        Benefit(
            title,
            description,
            ctaDetails?.mapBenefitValue()
        )

    /**
     * An Unsupported CTA also yields null, so its benefit is kept with no CTA; a URL CTA keeps its
     * title and wraps redirectionUrl in BenefitRedirection.Url.
     */
    private fun CtaDetails.mapBenefitValue(): BenefitCtaDetails? =
        when (this) {
            is CtaDetails.UrlRedirection -> BenefitCtaDetails(title, BenefitRedirection.Url(redirectionUrl))
            is CtaDetails.ScreenRedirection -> mapBenefitType()
            is CtaDetails.Unsupported -> null
        }

    private fun CtaDetails.ScreenRedirection.mapBenefitType(): BenefitCtaDetails =
        BenefitCtaDetails(
            title,
            redirectionScreen.mapRedirectionScreen(),
        )

    /**
     * The when is an exhaustive expression over the enum, so a new RedirectionScreen entry fails
     * to compile here until it is given a BenefitRedirection, even though invoke already observes
     * it.
     */
    private fun RedirectionScreen.mapRedirectionScreen(): BenefitRedirection =
        when (this) {
            RedirectionScreen.COMPANY_AFFILIATION -> BenefitRedirection.CompanyAffiliation
            RedirectionScreen.REFERRAL -> BenefitRedirection.Referral
            RedirectionScreen.ENERGY_SAVING_CERTIFICATES -> BenefitRedirection.EnergySavingCertificates
        }
}
