/*
 * PlanningViewModel turns planning and home data into OneShotAction dispatches for its screen.
 * Each onStart opens streams for vacation mode, the planning action and the campaign type, and
 * every emission is dispatched; it also reads the home action once. User events such as a trip
 * proposal, a referral click or the total campaign fetch a value, often in a coroutine on
 * viewModelScope, and then dispatch it. Subscriptions go to disposeOnStop, and a commute status of
 * UNKNOWN waits for the user state before it is handled.
 */
package com.syleto.squirrel.planning.viewmodel

import androidx.lifecycle.viewModelScope
import com.syleto.baseapp.rx.SchedulerProvider
import com.syleto.squirrel.common.flow.bind
import com.syleto.squirrel.common.model.CommuteStatus
import com.syleto.squirrel.common.model.CommuteStatusType
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrel.common.user.UserProviderManager
import com.syleto.squirrel.planning.domain.GetHomeAction
import com.syleto.squirrel.planning.domain.GetPlanningAction
import com.syleto.squirrel.planning.domain.GetTripScheduleAction
import com.syleto.squirrel.planning.domain.PhoneNumberCodeResponse
import com.syleto.squirrel.remote.config.service.ServiceConfigManager
import core.shared.common.analytics.LogEvent
import core.shared.common.domain.usecase.GetLatestCommuteStatus
import core.shared.common.domain.usecase.GetVacationModeStatus
import core.shared.common.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer
import store.oneshot.core.coroutines.launchCoroutine

class PlanningViewModel(
    private val userProviderManager: UserProviderManager,
    private val getTripScheduleAction: GetTripScheduleAction,
    private val serviceConfigManager: ServiceConfigManager,
    private val getPlanningAction: GetPlanningAction,
    private val getPlanningCampaignType: PhoneNumberCodeResponse,
    private val getLatestCommuteStatus: GetLatestCommuteStatus,
    private val getVacationModeStatus: GetVacationModeStatus,
    private val getHomeAction: GetHomeAction,
    private val logEvent: LogEvent
) : BaseViewModel() {

    /**
     * Known statuses are dispatched right away. UNKNOWN waits through observeUserState, whose
     * filter lets only a known status through, so the recursive call always takes a dispatching
     * branch and recurses at most once.
     */
    private fun handleCommuteStatusForTotalCampaign(commuteStatus: CommuteStatus) {
        when (commuteStatus.status) {
            CommuteStatusType.NOT_SET,
            CommuteStatusType.SET_AS_PASSENGER,
            CommuteStatusType.SET_AS_DRIVER -> action {
                dispatch(OneShotAction.CommuteStatusForTotalCampaign(commuteStatus))
            }
            CommuteStatusType.UNKNOWN -> observeUserState(Consumer {
                handleCommuteStatusForTotalCampaign(it.commute)
            })
        }
    }

    private fun onGetHomeActions() = action {
        // A null home action dispatches nothing.
        getHomeAction.get()?.let { dispatch(OneShotAction.HomeActionUpdate(it)) }
    }

    private fun onGetHomeCampaignType() {
        // Each emitted campaign type is dispatched on its own, so later emissions replace earlier
        // ones on the screen.
        getPlanningCampaignType().subscribe { campaignType ->
            action {
                dispatch(OneShotAction.HomeCampaignTypeUpdate(campaignType))
            }
        }.disposeOnStop()
    }

    private fun onGetPlanningAction() {
        viewModelScope.launchCoroutine {
            // The first callback argument is ignored; only the emitted planning action is
            // dispatched.
            bind({ getPlanningAction.observe() }) { _, data ->
                dispatch(OneShotAction.PlanningActionUpdate(data))
            }.disposeOnStop()
        }
    }

    private fun onGetVacationMode() {
        viewModelScope.launchCoroutine {
            bind({ getVacationModeStatus.observe() }) { _, data ->
                dispatch(OneShotAction.VacationModeUpdate(data.enabled))
            }.disposeOnStop()
        }
    }

    fun onProposeTripRequested() {
        viewModelScope.launchCoroutine {
            // The event is logged only after the schedule is fetched, so if get() throws, neither
            // the log nor the dispatch happens.
            val tripProposal = getTripScheduleAction.get()
            logEvent.log("Home", "Calendar Button")
            action {
                dispatch(OneShotAction.TripProposalUpdate(tripProposal))
            }
        }
    }

    fun onReferralDialogButtonClicked() = action { }

    fun onReferralCampaignClick() {
        // The service config is reset before the click is dispatched.
        serviceConfigManager.reset()
        action {
            dispatch(OneShotAction.ReferralCampaignClick)
        }
    }

    fun onDisplayTotalCampaign() {
        viewModelScope.launchCoroutine {
            val commuteStatusForTotalCampaign = getLatestCommuteStatus.get()
            handleCommuteStatusForTotalCampaign(commuteStatusForTotalCampaign)
        }
    }

    /**
     * Because of take(1), the consumer runs at most once per call, on the main thread, with the
     * first user state whose commute status is known.
     */
    private fun observeUserState(consumer: (Consumer<UserState>)) {
        userProviderManager
                .currentUserState()
                .filter { it.commute.status != CommuteStatusType.UNKNOWN }
                .take(1)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(consumer)
                .disposeOnStop()
    }

    fun onRequestCodeReceived(requestCode: Int, resultCode: Int): Boolean {
        // Reload the planning action when request 1116 returns, whether confirmed (-1) or cancelled (0)
        if (requestCode == 1116 && (resultCode == -1 || resultCode == 0)) {
            action {
                // A null result dispatches nothing, yet the request still counts as handled.
                getPlanningAction.get()?.let { newPlanningAction ->
                    dispatch(OneShotAction.PlanningActionUpdate(newPlanningAction))
                }
            }
            return true
        }
        // Any other request or result code is left to the caller.
        return false
    }

    /**
     * This runs on every start, so the streams subscribe again each time. The home action is a
     * single read, not a stream.
     */
    override fun onStart() {
        super.onStart()
        onGetVacationMode()
        onGetPlanningAction()
        onGetHomeCampaignType()
        onGetHomeActions()
    }
}
