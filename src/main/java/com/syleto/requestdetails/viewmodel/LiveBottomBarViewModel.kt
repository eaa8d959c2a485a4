/*
 * Drives a bottom bar for one live trip request. initialize builds a LiveBottomBarState from a
 * MibeRenRequest. It then looks the request up in the instance from getLanriNoUpdate to pick
 * complete and cancel button events, and for an active conversation it adds the message count. The
 * click handlers build events from fields of the current LiveBottomBarState. Two Job fields keep
 * only the latest launches, so calling initialize again cancels the earlier work.
 */
package com.syleto.requestdetails.viewmodel

import androidx.lifecycle.viewModelScope
import com.syleto.requestdetails.l.b_2.CancelTripClicked
import com.syleto.requestdetails.l.b_2.CancelTripConfirmed
import com.syleto.requestdetails.l.b_2.CompleteTripClicked
import com.syleto.requestdetails.l.b_2.HideCancelButton
import com.syleto.requestdetails.l.b_2.HideCompleteButton
import com.syleto.requestdetails.l.b_2.OpenContactUser
import com.syleto.requestdetails.l.b_2.OpenUserProfile
import com.syleto.requestdetails.l.b_2.ShowCancelButton
import com.syleto.requestdetails.l.b_2.ShowCompleteButton
import com.syleto.requestdetails.l.b_2.TripCompleted
import com.syleto.requestdetails.l.c_2.LiveBottomBarState
import com.syleto.requestdetails.l.toLiveBottomBarState
import com.syleto.squirrel.common.u0.launchState
import e.a.f.b.GetNumberOfMessages
import e.a.f.c.BaseViewModel
import e.a.f.h.h.GetLanriNoUpdate
import e.a.f.h.i.CompleteTripRequest
import e.a.f.k.p.MibeRenRequest
import e.a.f.k.p.MibeRenRequestInfo
import g.f.b.d.b
import kotlinx.coroutines.Job

class LiveBottomBarViewModel(
    private val getNumberOfMessages: GetNumberOfMessages,
    private val completeTripRequest: CompleteTripRequest,
    private val getLanriNoUpdate: GetLanriNoUpdate
) : BaseViewModel() {

    /**
     * Replaces the state with one mapped from the whole request; the message-count update later
     * copies from this state.
     */
    private fun onMibeRenRequest(mibeRenRequest: MibeRenRequest) = action {
        g(mibeRenRequest.toLiveBottomBarState())
    }

    /**
     * Message-count launch from the latest initialize, cancelled when initialize runs again.
     */
    private var mibeRenJob: Job? = null

    /**
     * Latest instance lookup; cancelling it first keeps an older lookup from sending button events
     * after a newer one starts.
     */
    private var tripInstanceJob: Job? = null

    private fun showCompleteButton(requestId: String) {
        viewModelScope.b {
            tripInstanceJob?.cancel()
            disposeOnStop(launchState({ getLanriNoUpdate.execute() }) { _, data ->
                val request = data.instance?.requests?.find { it.uuid == requestId }
                // With no matching request this is false, so HideCompleteButton is sent.
                val isComplete = request?.showCompleteButton ?: false
                // The cancel button stays visible unless explicitly hidden and the request is not confirmed
                val isCancel = request?.showCancelButton ?: true || request?.state?.isConfirmed ?: true

                if (isComplete) {
                    d(ShowCompleteButton)
                } else {
                    d(HideCompleteButton)
                }

                // A null request leaves both fallbacks true, so ShowCancelButton is sent.
                if (isCancel) {
                    d(ShowCancelButton)
                } else {
                    d(HideCancelButton)
                }
            }.also { tripInstanceJob = it })
        }
    }

    /**
     * Sends TripCompleted only when completeTripRequest returns true; on false nothing is sent.
     */
    fun onCompleteTripConfirmed() = actionOn<LiveBottomBarState> {
        if (completeTripRequest.execute(it.tripRequestUuid)) d(TripCompleted)
    }

    fun onOpenUserProfile() = actionOn<LiveBottomBarState> {
        // The state's user fields go to MibeRenRequestInfo positionally, so their order must match
        // its constructor.
        d(OpenUserProfile(
                MibeRenRequestInfo(
                        it.userUuid,
                        it.userFirstName,
                        it.userPictureUrl,
                        it.isPhoneNumberVisible,
                        it.userAge,
                        it.phoneNumber,
                        it.userBio,
                        it.isIdVerified,
                        it.isDriver,
                        it.isEmailVerified,
                        it.isPhoneVerified,
                        it.blablacarUserInfo,
                        it.tripCount,
                        it.reviewCount
                )
        ))
    }

    fun onOpenContactUser() = actionOn<LiveBottomBarState> {
        d(OpenContactUser(it.userUuid, it.userFirstName, it.phoneNumber, it.isPhoneNumberVisible))
    }

    /**
     * The order matters: the base state is set before the count launch, which copies from it.
     */
    fun initialize(mibeRenRequest: MibeRenRequest) {
        mibeRenJob?.cancel()
        onMibeRenRequest(mibeRenRequest)
        showCompleteButton(mibeRenRequest.tripRequestUuid)
        // Message counts are only fetched for an active conversation. Otherwise mibeRenJob stays
        // null after the cancel above.
        if (mibeRenRequest.conversation.isActive) {
            mibeRenJob = launchState(
                    { getNumberOfMessages(mibeRenRequest.conversation.uuid) }
            ) { state, numberOfMessages ->
                (state as? LiveBottomBarState)?.let {
                    g(it.copy(
                            numberOfMessages = numberOfMessages,
                            tripRequestStatus = mibeRenRequest.tripRequestStatus,
                            canContactUser = mibeRenRequest.canCall || mibeRenRequest.canMessage
                    ))
                }
            }
        }
    }

    fun onCancelTripClicked() = actionOn<LiveBottomBarState> {
        // Passes the driver flag with both ids, so the cancel flow can tell which side cancels.
        d(CancelTripClicked(it.isDriver, it.tripRequestUuid, it.lanriNoUuid))
    }

    fun onCancelTripConfirmed() = actionOn<LiveBottomBarState> {
        // Sends the confirmation without reading any state fields.
        d(CancelTripConfirmed)
    }

    fun onCompleteTripClicked() = actionOn<LiveBottomBarState> {
        d(CompleteTripClicked(it.userFirstName))
    }
}
