/*
 * Loads benefits through the use case and exposes them as a StateFlow of UI state. A successful
 * result becomes a list made of a headline followed by one item per benefit. Each call to action
 * gets a BenefitRedirect callback, and invoking it turns its redirection into a navigation event
 * that is emitted on a shared flow from viewModelScope. onScreenView and the affiliation
 * redirection are the two points that call the tracker.
 */
package benefits.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.benefits.Benefit
import app.benefits.BenefitCtaDetails
import app.benefits.BenefitRedirection
import app.benefits.BenefitsDetails
import app.quickstart.common.ExtraResourceIds
import benefits2.BenefitsCompanyAffiliationAnalytics
import benefits.usecase.GetBenefitsUseCase
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.content.BenefitsUiState
import ui.content.ContentItem
import unnamed.BenefitsNavigationState

/**
 * ViewModel for the benefits flow.
 */
internal class BenefitsViewModel(
    getBenefitsUseCase: GetBenefitsUseCase,
    private val tracker: BenefitsCompanyAffiliationAnalytics
) : ViewModel() {

    /**
     * As with any catch, an upstream exception yields one Error and then ends the stream.
     */
    val state: StateFlow<BenefitsUiState?> = getBenefitsUseCase
        .invoke()
        .map(::toBenefitsState)
        .catch { emit(BenefitsUiState.Error(ExtraResourceIds.resIdUpperA1)) }
        .stateInDefault(viewModelScope, null)

    /**
     * With default arguments there is no replay or buffer, so emit suspends until subscribers
     * receive the event, and an event emitted with no subscriber is lost.
     */
    private val mutableEvents = MutableSharedFlow<BenefitsNavigationState>()
    val navigation: SharedFlow<BenefitsNavigationState> = mutableEvents

    /** The list is the company affiliation's benefits: its screen view is that of the affiliation. */
    fun onScreenView() {
        tracker.trackCompanyAffiliationViewed()
    }

    private fun onBenefitClick(redirection: BenefitRedirection) {
        // A redirection that maps to null returns before any coroutine starts, so nothing is
        // emitted.
        val event = toEvent(redirection) ?: return
        // A coroutine is needed because emit suspends and this click path is not a suspend
        // function.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    /**
     * The referral and certificates screens have no launcher on this list: their calls to action
     * lead nowhere (null).
     */
    private fun toEvent(redirection: BenefitRedirection): BenefitsNavigationState? {
        return when (redirection) {
            is BenefitRedirection.Url -> BenefitsNavigationState.OpenBrowser(redirection.url)
            is BenefitRedirection.CompanyAffiliation -> {
                // The click is tracked while the event is built and before it is emitted, so it
                // counts even if no one collects navigation.
                tracker.trackLearnMoreClicked()
                BenefitsNavigationState.OpenResult
            }

            is BenefitRedirection.Referral, is BenefitRedirection.EnergySavingCertificates -> null
        }
    }

    /**
     * Using a BenefitRedirect instead of a fresh lambda means two callbacks built from equal
     * redirections compare equal.
     */
    private fun mapCallToAction(cta: BenefitCtaDetails): ContentItem.Benefit.CtaDetails =
        ContentItem.Benefit.CtaDetails(
            title = cta.title,
            onClick = BenefitRedirect(cta.redirection),
        )


    private fun mapBenefitItem(benefit: Benefit): ContentItem.Benefit {
        return ContentItem.Benefit(
            title = benefit.title,
            description = benefit.description,
            ctaDetails = benefit.ctaDetails?.let {
                // A benefit without ctaDetails keeps ctaDetails null.
                mapCallToAction(it)
            }
        )
    }

    private fun mapBenefitGroups(details: BenefitsDetails): List<ContentItem> {
        // For example, details with three benefits give four items: the headline, then the three
        // benefits in their original order. An empty benefits list gives only the headline.
        return buildList<ContentItem> {
            add(ContentItem.Headline(details.title))
            addAll(details.benefits.map { mapBenefitItem(it) })
        }
    }

    /**
     * An invalid auth token maps to Exit rather than to an error.
     */
    private fun toBenefitsState(state: GetBenefitsUseCase.State): BenefitsUiState = when (state) {
        is GetBenefitsUseCase.State.Progress -> BenefitsUiState.Loading
        is GetBenefitsUseCase.State.InvalidAuthToken -> BenefitsUiState.Exit
        is GetBenefitsUseCase.State.Error -> BenefitsUiState.Error(ExtraResourceIds.resIdUpperA1)
        is GetBenefitsUseCase.State.Success -> BenefitsUiState.Success(
            mapBenefitGroups(state.details)
        )
    }

    /**
     * Click callback that emits the event for its redirection; equal when the redirections are equal.
     */
    inner class BenefitRedirect(private val redirection: BenefitRedirection) : () -> Unit {
        fun redirect() {
            onBenefitClick(redirection)
        }

        /**
         * Only the redirection is compared, so callbacks from different ViewModel instances are
         * equal when their redirections are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is BenefitRedirect && other.redirection == this.redirection
        }

        /**
         * Hashes only the redirection, matching equals.
         */
        override fun hashCode(): Int {
            return redirection.hashCode()
        }

        /**
         * Implementing invoke lets this object serve as the () -> Unit click handler, and each
         * call is passed on to redirect.
         */
        override fun invoke() {
            redirect()
        }
    }
}
