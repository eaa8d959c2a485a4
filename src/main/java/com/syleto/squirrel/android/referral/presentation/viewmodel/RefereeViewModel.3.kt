/*
 * Turns the stream from GetRefereeInformationUseCase into UI models for a referee screen. The use
 * case flow is held once in refereeInformation, and every public flow is derived from it.
 * isLoading, progress and navigationEvents react to loading states. header and the four section
 * flows react to Success states. Step items carry a ClickableItem that calls back into onCtaClick,
 * which tracks the link and sends a Navigation.Request on clickEvents. Whether a step counts as
 * clickable, and so which colours it gets, depends only on whether its status is UNAVAILABLE.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import usecase.GetRefereeInformationUseCase
import usecase.GetRefereeInformationUseCase.RefereeInformationState
import model.RefereeAction
import model.RefereeInformation
import model.RefereeRewardItem
import model.RefereeStatus
import model.RefereeStep
import model.RefereeStepSection
import status.StatusColors
import uimodel.ActionUiModel
import uimodel.BannerUiModel
import uimodel.FooterUiModel
import uimodel.HeaderUiModel
import uimodel.RewardItemUiModel
import uimodel.RewardSectionUiModel
import uimodel.StepGroupUiModel
import uimodel.StepItemUiModel
import uimodel.StepSectionUiModel
import tracking.RefereeTracker
import navigation.Navigation
import clickable.ClickableItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import design.Colors
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import flows.shareFlow
import flows.stateFlow
import theme.ThemeAttrs
import color.ColorRef

@Suppress("UnnecessaryParentheses")
class RefereeViewModel(
    getRefereeInformationUseCase: GetRefereeInformationUseCase,
    private val tracker: RefereeTracker
) : ViewModel() {

    /**
     * If the use case flow throws, catch ends it with a single Loading value rather than passing
     * on the exception. Null means no state has arrived yet.
     */
    private val refereeInformation: StateFlow<RefereeInformationState?> = getRefereeInformationUseCase
        .execute()
        .catch { emit(RefereeInformationState.Loading) }
        .stateFlow(viewModelScope, initialValue = null)

    /**
     * Starts true and drops to false on the first non-null state, even a Loading one. Nothing maps
     * back to true, so it never turns true again.
     */
    val isLoading: StateFlow<Boolean> = refereeInformation
        .filterNotNull()
        .map { false }
        .stateFlow(viewModelScope, initialValue = true)

    /**
     * Emits 0 for every Loading state, including the one that catch substitutes after a failure.
     */
    val progress: SharedFlow<Int> = refereeInformation
        .filterIsInstance<RefereeInformationState.Loading>()
        .map { 0 }
        .shareFlow(viewModelScope)

    /**
     * Fires on the same Loading states as progress but carries no data.
     */
    val navigationEvents: SharedFlow<Unit> = refereeInformation
        .filterIsInstance<RefereeInformationState.Loading>()
        .map { }
        .shareFlow(viewModelScope)

    /**
     * Stays null until the first Success, then follows the title and subtitle of each later
     * Success.
     */
    val header: StateFlow<HeaderUiModel?> = refereeInformation
        .filterIsInstance<RefereeInformationState.Success>()
        .map { HeaderUiModel(it.title, it.subtitle) }
        .stateFlow(viewModelScope, initialValue = null)

    // Each section flow picks its own section type out of the loaded sections; states without it emit nothing
    val banner: StateFlow<BannerUiModel?> = refereeInformation
        .filterIsInstance<RefereeInformationState.Success>()
        .map { state -> state.refereeSections.firstOrNull { it is RefereeInformation.Banner } }
        .filterIsInstance<RefereeInformation.Banner>()
        .map { it.toBanner() }
        .stateFlow(viewModelScope, initialValue = null)

    /**
     * Only the first RewardSection in the list is used; any later ones are ignored. The same
     * firstOrNull choice applies to banner, footer and stepGroup.
     */
    val rewardSection: StateFlow<RewardSectionUiModel?> = refereeInformation
        .filterIsInstance<RefereeInformationState.Success>()
        .map { state -> state.refereeSections.firstOrNull { it is RefereeInformation.RewardSection } }
        .filterIsInstance<RefereeInformation.RewardSection>()
        .map { it.toRewardSection() }
        .stateFlow(viewModelScope, initialValue = null)

    val footer: StateFlow<FooterUiModel?> = refereeInformation
        .filterIsInstance<RefereeInformationState.Success>()
        .map { state -> state.refereeSections.firstOrNull { it is RefereeInformation.Footer } }
        .filterIsInstance<RefereeInformation.Footer>()
        .map { it.toFooter() }
        .stateFlow(viewModelScope, initialValue = null)

    /**
     * When a later Success has no StepGroup, nothing is emitted, so collectors keep seeing the
     * previous step group.
     */
    val stepGroup: StateFlow<StepGroupUiModel?> = refereeInformation
        .filterIsInstance<RefereeInformationState.Success>()
        .map { state -> state.refereeSections.firstOrNull { it is RefereeInformation.StepGroup } }
        .filterIsInstance<RefereeInformation.StepGroup>()
        .map { it.toStepGroup() }
        .stateFlow(viewModelScope, initialValue = null)

    /**
     * Built with default settings, so there is no replay: a request emitted while nothing is
     * collecting is not kept for later collectors.
     */
    private val mutableClickEvents = MutableSharedFlow<Navigation.Request>()
    val clickEvents: SharedFlow<Navigation.Request> = mutableClickEvents

    private fun RefereeInformation.Banner.toBanner(): BannerUiModel = BannerUiModel(
        title = this.title,
        subtitle = this.subtitle
    )

    private fun RefereeInformation.RewardSection.toRewardSection(): RewardSectionUiModel = RewardSectionUiModel(
        title = this.title,
        action = this.action.toAction()
    )

    /**
     * A null steps list becomes an empty list, so the UI always receives a list.
     */
    private fun RefereeInformation.StepGroup.toStepGroup(): StepGroupUiModel = StepGroupUiModel(
        title = this.title,
        subtitle = this.subtitle,
        section = this.section.toStepSection(),
        steps = this.steps.orEmpty().map { it.toStepItem() }
    )

    private fun RefereeInformation.Footer.toFooter(): FooterUiModel = FooterUiModel(
        title = this.title,
        text = this.text,
        action = this.action
    )

    /**
     * Reached through the ClickableItem that toStepItem attaches to every step, including
     * unavailable ones, so this guard is what makes those steps inert.
     */
    fun onCtaClick(step: RefereeStep) {
        if (step.status == RefereeStatus.UNAVAILABLE) {
            Logger.warning("🎁 Referee step with status %s should not be clickable", step.status)
            return
        }

        // A step without a link does nothing: no tracking and no event.
        step.link?.let {
            val navigation = Navigation.Request(
                deepLinkUrl = it.url,
                checkInstalled = false,
                checkVersion = true
            )
            // Tracking runs right away on the caller's thread. The navigation event is sent later,
            // inside the coroutine.
            tracker.track(it.url)
            // emit is a suspend function, so it is started in viewModelScope and stops if the
            // ViewModel is cleared.
            viewModelScope.launch {
                mutableClickEvents.emit(navigation)
            }
        }
    }

    private fun RefereeRewardItem.toRewardItem(): RewardItemUiModel = RewardItemUiModel(
        title = this.title,
        subtitle = this.subtitle,
        icon = this.icon
    )

    private fun RefereeAction.toAction(): ActionUiModel = ActionUiModel(
        label = this.label,
        kind = this.kind,
        url = this.url
    )

    private fun RefereeStepSection.toStepSection(): StepSectionUiModel = StepSectionUiModel(
        title = this.title,
        rewards = this.rewards.orEmpty().map { it.toRewardItem() }
    )

    /**
     * For an UNAVAILABLE step, isClickable is false: the icon tint and the title, subtitle and
     * detail colours all use ds_secondary_default. For TO_DO, IN_PROGRESS or COMPLETED, the tint
     * is null, the title uses the primaryIcon attribute, the subtitle uses ds_base_default and the
     * detail uses primaryText. showIcon and statusText depend only on whether a link exists, not
     * on the status.
     */
    private fun RefereeStep.toStepItem(): StepItemUiModel {
        val isClickable = this.status != RefereeStatus.UNAVAILABLE
        return StepItemUiModel(
            status = this.status.statusColor(),
            statusIconTintRef = if (isClickable) null else ColorRef.Res(Colors.ds_secondary_default),
            title = this.title,
            titleColorRef = if (isClickable) {
                ColorRef.Attr(ThemeAttrs.primaryIcon)
            } else {
                ColorRef.Res(
                    Colors.ds_secondary_default
                )
            },
            subtitle = this.subtitle,
            subtitleColorRef = if (isClickable) {
                ColorRef.Res(
                    Colors.ds_base_default
                )
            } else {
                ColorRef.Res(
                    Colors.ds_secondary_default
                )
            },
            showIcon = this.link != null,
            statusText = this.link?.text,
            statusAction = ClickableItem(this, ::onCtaClick),
            detailColorRef = when {
                isClickable -> {
                    ColorRef.Attr(
                        ThemeAttrs.primaryText
                    )
                }

                else -> {
                    ColorRef.Res(
                        Colors.ds_secondary_default
                    )
                }
            }
        )
    }

    /**
     * The when covers all four statuses without an else. UNAVAILABLE shares the notStarted colour
     * with TO_DO; the two differ on screen only through the tint and text colours set in
     * toStepItem.
     */
    private fun RefereeStatus.statusColor(): Int = when (this) {
        RefereeStatus.TO_DO -> StatusColors.notStarted
        RefereeStatus.IN_PROGRESS -> StatusColors.inProgress
        RefereeStatus.COMPLETED -> StatusColors.completed
        RefereeStatus.UNAVAILABLE -> StatusColors.notStarted
    }
}
