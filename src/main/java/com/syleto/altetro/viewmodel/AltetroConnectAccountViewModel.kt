/*
 * Drives the Altetro connect-account screen from the user's partner subscription and from link
 * outcomes. initialize binds the user-state subject so that each user state maps to
 * NoSubscription, AccountUnlinked or AccountLinked. linkAccount and startAltetroAuth delegate to
 * partnerLinkHandler, and onActivityResult forwards activity results to it. Link and unlink
 * failures are sent as one-off events rather than states, so the last emitted state stays in
 * place.
 */
package com.syleto.altetro.viewmodel

import android.app.Activity
import android.content.Intent
import app.features.common.domain.user.GetUserStateSubject
import app.features.common.viewmodel.BaseViewModel
import app.features.altetro.link.AltetroLinkListener
import app.features.altetro.link.PartnerLinkHandler
import app.features.altetro.state.AltetroConnectAccountEvent
import app.features.altetro.state.AltetroConnectAccountState
import arch.flux.store.api.Store
import com.syleto.squirrel.base.data.serviceconfig.data.ExternalAuthType
import com.syleto.squirrel.common.flow.ViewModelFlowBinder
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrelv2.domain.altetro.mapToAltetroSubscription
import kotlinx.coroutines.Job

/**
 * Acts as the AltetroLinkListener it hands to partnerLinkHandler, so link outcomes come back
 * through the handle overrides below.
 */
class AltetroConnectAccountViewModel(
    private val partnerLinkHandler: PartnerLinkHandler,
    private val getUserStateSubject: GetUserStateSubject
) :
    BaseViewModel(),
    AltetroLinkListener {

    /**
     * Keeps the job of the user-state binding; it is assigned only in initialize.
     */
    private var initializeJob: Job? = null

    fun initialize() {
        // Each user state from getUserStateSubject reaches onUserStateLoaded with the store as
        // receiver; the lambda's first argument is ignored.
        initializeJob = ViewModelFlowBinder.bind(
            this,
            { getUserStateSubject() },
        ) { _, result -> onUserStateLoaded(result) }
    }

    // Linked subscriptions go through onAccountLinked; a missing subscription gets its own state.
    private suspend fun Store<AltetroConnectAccountState, AltetroConnectAccountEvent>.onUserStateLoaded(userState: UserState) {
        // A null partnerSubscriptionState short-circuits to a null subscription, so a user with no
        // partner state lands on NoSubscription.
        val subscription = userState.partnerSubscriptionState?.mapToAltetroSubscription()
        when {
            subscription == null -> emit(AltetroConnectAccountState.NoSubscription)
            // The null check comes first, so accountLinked is only read on a non-null
            // subscription.
            !subscription.accountLinked -> emit(AltetroConnectAccountState.AccountUnlinked)
            else -> onAccountLinked()
        }
    }

    /**
     * Runs inside action, unlike linkAccount and startAltetroAuth, which call the handler
     * directly.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) = action {
        partnerLinkHandler.onActivityResult(requestCode, data)
    }

    fun linkAccount(activity: Activity) {
        // Passes this view model as the listener, so the outcome comes back through the handle
        // overrides below.
        partnerLinkHandler.linkAccount(this, externalAuthType = ExternalAuthType.ALTETRO, activity = activity)
    }

    fun startAltetroAuth() {
        partnerLinkHandler.startAuth(ExternalAuthType.ALTETRO)
    }

    override fun handleAccountUnlinkedEvent() {
        onAccountUnlinked()
    }

    override fun handleAccountLinkedEvent() {
        onAccountLinked()
    }

    override fun handleUnlinkFailed() {
        sendUnlinkAccountFailedEvent()
    }

    override fun handleLinkFailed() {
        sendLinkAccountFailedEvent()
    }

    /**
     * Uses sendEvent instead of emit, so a failure does not replace the current screen state.
     */
    private fun sendLinkAccountFailedEvent() = action {
        sendEvent(AltetroConnectAccountEvent.LinkAccountFailed)
    }

    private fun sendUnlinkAccountFailedEvent() = action {
        sendEvent(AltetroConnectAccountEvent.UnlinkAccountFailed)
    }

    /**
     * Emits the same AccountLinked state that the user-state path reaches, so both sources give
     * one result.
     */
    private fun onAccountLinked() = action {
        emit(AltetroConnectAccountState.AccountLinked)
    }

    private fun onAccountUnlinked() = action {
        emit(AltetroConnectAccountState.AccountUnlinked)
    }
}
