/*
 * Turns the coordinator's referee results and RefereeInfoState values into UI models for the
 * referee referral screen. Reward, banner and step flows each start from
 * referralCoordinator.refereeStateFlow, keep only Loaded results and then pick one RefereeInfo
 * subtype before mapping it. Navigation is held in a StateFlow that the UI resets to Default once
 * it has acted on an event. Dialog requests go through a separate shared flow.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.RefereeInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import result.RefereeResult
import uimodel.RefereeBannerUi

class RefereeViewModel
    @Inject
    constructor(
        private val referralCoordinator: ReferralCoordinator,
    ) : ViewModel() {

        private val _navigationEventsFlow = MutableStateFlow<MainNavigationEvent>(MainNavigationEvent.Default)
        val navigationEventsFlow = _navigationEventsFlow

        fun navigationEventsFlow(): StateFlow<MainNavigationEvent?> = _navigationEventsFlow

        // Resetting to Default stops a StateFlow, which replays its current value to every new
        // collector, from delivering the same event twice; tryEmit on a MutableStateFlow always
        // succeeds.
        fun navigationEventHandled() {
            _navigationEventsFlow.tryEmit(MainNavigationEvent.Default)
        }

        // States other than Empty and Success give null here, in the same way as the banner and
        // footer mappers below, so callers can tell them apart from the Empty model.
        fun stateToHeader(mapper: HeaderMapper, state: RefereeInfoState): HeaderUi? =
            when (state) {
                RefereeInfoState.Empty -> HeaderUi.Empty
                is RefereeInfoState.Success -> mapper.fromSuccess(state.data.header)
                else -> null
            }

        fun stateToBanner(mapper: BannerMapper, state: RefereeInfoState): RefereeBannerUi? =
            when (state) {
                RefereeInfoState.Empty -> RefereeBannerUi.Empty
                is RefereeInfoState.Success -> mapper.fromSuccess(state.data.banner)
                else -> null
            }

        fun stateToFooterButton(mapper: FooterMapper, state: RefereeInfoState): RefereeFooterButtonUi? =
            when (state) {
                RefereeInfoState.Empty -> RefereeFooterButtonUi.Empty
                is RefereeInfoState.Success -> mapper.fromSuccess(state.data)
                else -> null
            }

        // Unlike the three mappers above, any other state falls back to Empty, so this never
        // returns null.
        fun stateToStickyButtonUi(state: RefereeInfoState): StickyButtonState =
            when (state) {
                RefereeInfoState.Empty -> StickyButtonState.Empty
                is RefereeInfoState.Success -> StickyButtonState.fromRefereeInfo(state.data)
                else -> StickyButtonState.Empty
            }

        // One extra buffer slot lets tryEmit queue a dialog for a slow collector; a second emit
        // while that slot is full returns false and is dropped. With no replay, emits made while
        // nothing collects are lost.
        private val _dialog = MutableSharedFlow<RefereeDialog>(extraBufferCapacity = 1)
        val dialog: Flow<RefereeDialog> = _dialog

        val infoUiFlow = flow<RefereeInfoUiNew?> { }.onStart { emit(null) }

        // The cast after filter cannot fail, since only Loaded results get through; a Loaded
        // result carrying a Banner or Step is dropped by filterIsInstance.
        val rewardSectionFlow = referralCoordinator.refereeStateFlow
            .filter { it is RefereeResult.Success.Loaded }
            .map { (it as RefereeResult.Success.Loaded).info }
            .filterIsInstance<RefereeInfo.Reward>()
            .map { mapRewardSection(it) }

        val bannerFlow = referralCoordinator.refereeStateFlow
            .filter { it is RefereeResult.Success.Loaded }
            .map { (it as RefereeResult.Success.Loaded).info }
            .filterIsInstance<RefereeInfo.Banner>()
            .map { mapBanner(it) }
            .onBannerUi(viewModelScope)

        // WhileSubscribed starts collecting upstream with the first subscriber and stops after the
        // last one leaves. Null is held until the first Step arrives, and mapNotNull keeps the
        // last step when non-Step infos arrive.
        val stepFlow: StateFlow<StepStateUi?>? = referralCoordinator.refereeStateFlow
            .filter { it is RefereeResult.Success.Loaded }
            .map { (it as RefereeResult.Success.Loaded).info }
            .mapNotNull {
                stepToStepUi(it)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

        fun onClickedSectionTitle() {
            _dialog.tryEmit(RefereeDialog.AFFILIATION_CODE)
        }

        // Returns null for every non-Step info, which is what lets mapNotNull in stepFlow skip
        // them.
        suspend fun stepToStepUi(info: RefereeInfo): StepStateUi? {
            if (info !is RefereeInfo.Step) return null
            return mapStepState(info)
        }
    }
