/*
 * Turns two upstream flows into UI state for a personal-info screen: a company affiliation card
 * and an identity-check menu entry. Company results are tracked, mapped to CompanyStateUiModel and
 * shared as a StateFlow that starts null. Account states are collected by a job that writes
 * identityCheckState. Click handlers are bound into the mapped models; each records an analytics
 * event, then emits a one-shot event, either a NavigationEvent or a Unit on the verify-company
 * stream.
 */
package userprofile

import account.tracking.AccountAnalytics
import accountflow.AccountStateSource
import accountflow.AccountStateSource.AccountState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affiliation.Company
import app.affiliation.Company.AffiliationState
import app.affiliation.IdentityCheckState
import app.affiliation.IdentityCheckState.IdentityCheckStatus
import app.quickstart.common.ExtraResourceIds
import app.ui.state.NavigationEvent
import app.ui.state.ScreenState
import company.FetchCompanyInteractor
import theme.DirectionIcons
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import model.CompanyStateUiModel

public class UserPersonalInfoViewModel(
    private val identityCheckStateRepository: AccountStateSource,
    private val tracker: AccountAnalytics,
    fetchCompanyInteractor: FetchCompanyInteractor,
) : ViewModel() {

    /**
     * Starts as Dismissed and is reset to Dismissed at the start of every refresh.
     */
    private val identityCheckState = MutableStateFlow<ScreenState>(ScreenState.Dismissed)
    /**
     * Kept so a later refresh can cancel this collection; null only until init runs the first
     * refresh.
     */
    private var identityCheckJob: Job? = null
    /**
     * With no replay and no buffer, emit suspends until every current collector has the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<NavigationEvent>()
    /**
     * WhileSubscribed(0) stops collecting as soon as the last subscriber leaves and re-collects
     * when one returns, keeping the last mapped value meanwhile. After an upstream error, catch
     * logs it and ends the flow, so the state keeps its last value, or null if nothing arrived.
     */
    private val companyState = fetchCompanyInteractor()
        .onEach { result ->
            if (result is FetchCompanyInteractor.FetchCompanyResult.Success &&
                result.company.affiliationState == AffiliationState.NOT_AFFILIATED
            ) {
                // Runs on every matching emission, so a re-collection that emits again records the
                // event again.
                tracker.trackCompanyAffiliationCheckIcon()
            }
        }
        .map { mapCompanyState(it) }
        .catch { Logger2.e(it, "👤 Failed to fetch company") }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), null)
    private val verifyCompanyEvents = MutableSharedFlow<Unit>()

    /**
     * The getters expose read-only types, so only this class can emit or set values.
     */
    public fun getEvents(): SharedFlow<NavigationEvent> = events
    public fun getVerifyCompanyEvents(): SharedFlow<Unit> = verifyCompanyEvents
    public fun getCompanyState(): StateFlow<CompanyStateUiModel?> = companyState
    public fun getIdentityCheckState(): StateFlow<ScreenState> = identityCheckState

    /**
     * Must stay below the field declarations: initializers run in source order, so calling refresh
     * earlier would find identityCheckState and identityCheckJob unset.
     */
    init {
        refreshUserIdentityCheckState()
    }

    public fun onPendingIdentityCheckClick() {
        tracker.trackIdentityVerificationClick()
        // Tracking runs at once; only the emit is launched, because emit on a shared flow can
        // suspend.
        viewModelScope.launch {
            events.emit(NavigationEvent.OpenPendingSuccessScreen)
        }
    }

    public fun onUnverifiedIdentityClick() {
        tracker.trackIdentityVerificationClick()
        viewModelScope.launch {
            events.emit(NavigationEvent.OpenDocumentCapture)
        }
    }

    public fun onVerifyCompanyClick() {
        tracker.trackCompanyAffiliationVerifyClick()
        viewModelScope.launch {
            verifyCompanyEvents.emit(Unit)
        }
    }

    /**
     * Each call cancels the previous collection and starts a new one in viewModelScope, which
     * writes to identityCheckState. Idle and Loading (a failed call and an invalid session) are
     * both shown as the error state.
     */
    public fun refreshUserIdentityCheckState() {
        identityCheckJob?.cancel()
        identityCheckJob = identityCheckStateRepository.observeState()
            .map { state ->
                when (state) {
                    is AccountState.EmptyState -> ScreenState.Dismissed

                    is AccountState.IdleState,
                    is AccountState.LoadingState,
                    -> ScreenState.Error(ExtraResourceIds.identityCheckError)

                    is AccountState.SuccessState -> mapIdentityCheckState(state.state)
                }
            }
            .onEach {
                identityCheckState.value = it
            }
            .onStart {
                // Runs before the upstream is collected, so the previous status is hidden until
                // the new flow emits.
                identityCheckState.value = ScreenState.Dismissed
            }
            .launchIn(viewModelScope)
    }

    private fun mapCompanyState(result: FetchCompanyInteractor.FetchCompanyResult): CompanyStateUiModel {
        // None hides the card, with every field null or false.
        return when (result) {
            is FetchCompanyInteractor.FetchCompanyResult.Success -> mapAffiliationState(result.company)
            is FetchCompanyInteractor.FetchCompanyResult.None -> CompanyStateUiModel(
                displayName = null,
                isVisible = false,
                logoUrl = null,
                isCollapsed = false,
                isVerified = false,
                showsActionItemIcon = false,
                isActionItemEnabled = false,
                onVerifyClick = null,
            )
        }
    }

    private fun mapAffiliationState(company: Company): CompanyStateUiModel {
        // For NO_AFFILIATION_NEEDED and AFFILIATED, isCollapsed follows the logo: a company with a
        // logoUrl is collapsed, one without is not. NOT_AFFILIATED is never collapsed.
        return when (company.affiliationState) {
            AffiliationState.NO_AFFILIATION_NEEDED -> CompanyStateUiModel(
                displayName = company.displayName,
                isVisible = true,
                logoUrl = company.logoUrl,
                isCollapsed = company.logoUrl != null,
                isVerified = false,
                showsActionItemIcon = false,
                isActionItemEnabled = false,
                onVerifyClick = null,
            )

            // The only state with an enabled action item; tapping it runs onVerifyCompanyClick,
            // which tracks the click and emits on verifyCompanyEvents.
            AffiliationState.NOT_AFFILIATED -> CompanyStateUiModel(
                displayName = company.displayName,
                isVisible = true,
                logoUrl = company.logoUrl,
                isCollapsed = false,
                isVerified = false,
                showsActionItemIcon = true,
                isActionItemEnabled = true,
                onVerifyClick = ::onVerifyCompanyClick,
            )

            AffiliationState.AFFILIATED -> CompanyStateUiModel(
                displayName = company.displayName,
                isVisible = true,
                logoUrl = company.logoUrl,
                isCollapsed = company.logoUrl != null,
                isVerified = true,
                showsActionItemIcon = false,
                isActionItemEnabled = false,
                onVerifyClick = null,
            )
        }
    }

    /**
     * Only NotVerified shows an action button. Verified has no click handler.
     */
    private fun mapIdentityCheckState(state: IdentityCheckState): ScreenState.Success {
        // Every branch takes isMenuEntryVisible from isFeatureEnabled, so a disabled feature hides
        // the entry whatever the status. Pending has no button label but still carries a handler
        // that leads to OpenPendingSuccessScreen.
        return when (state.status) {
            is IdentityCheckStatus.NotVerified -> ScreenState.Success(
                isMenuEntryVisible = state.isFeatureEnabled,
                valueResId = ExtraResourceIds.identityUnverifiedTitle,
                statusDrawableResId = null,
                actionButtonLabelResId = ExtraResourceIds.identityUnverifiedBody,
                clickHandler = ::onUnverifiedIdentityClick,
            )

            is IdentityCheckStatus.Pending -> ScreenState.Success(
                isMenuEntryVisible = state.isFeatureEnabled,
                valueResId = ExtraResourceIds.identityPendingTitle,
                statusDrawableResId = DirectionIcons.pendingIcon,
                actionButtonLabelResId = null,
                clickHandler = ::onPendingIdentityCheckClick,
            )

            is IdentityCheckStatus.Verified -> ScreenState.Success(
                isMenuEntryVisible = state.isFeatureEnabled,
                valueResId = ExtraResourceIds.identityVerifiedTitle,
                statusDrawableResId = DirectionIcons.verifiedIcon,
                actionButtonLabelResId = null,
                clickHandler = null,
            )
        }
    }
}
