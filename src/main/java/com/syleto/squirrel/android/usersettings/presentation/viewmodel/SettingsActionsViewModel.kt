/*
 * Turns clicks on Settings items into SettingsAction values for the screen to carry out.
 * onItemClick emits each click into a shared flow, and observeActions wraps that flow in
 * MappedActionsFlow, whose collector maps every click to an action and forwards it. The mapping
 * runs inside collection, so the payout tracking and referral calls happen when a click is
 * collected, not when onItemClick is called.
 */
package com.syleto.squirrel.android.usersettings.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flowextensions.shareIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import roundtrip.GetRoundTripInteractor
import serviceconfig.ServiceConfigManager
import serviceconfig.ServiceConfigRepository
import settings.SettingsAction
import settings.SettingsItemIds.SettingsItemId
import tracking.Tracker

/**
 * Handles the actions triggered when clicking on an item of the Settings screen.
 */
class SettingsActionsViewModel(
	private val getRoundTripInteractor: GetRoundTripInteractor,
	private val tracker: Tracker,
	private val serviceConfigManager: ServiceConfigManager,
	private val serviceConfigRepository: ServiceConfigRepository
) : ViewModel() {

    /**
     * With no replay, a click emitted while nothing is subscribed is dropped rather than queued
     * for a later observer.
     */
    private val actionsFlow = MutableSharedFlow<ClickedSettingsItem>()

    /**
     * Each call builds its own MappedActionsFlow chain, so mapping and its side effects run
     * separately for every chain that is collecting.
     */
    fun observeActions() = MappedActionsFlow(actionsFlow, model = this).shareIn(viewModelScope)

    /**
     * Emitting into the shared flow can suspend while subscribers are busy, hence the launch; the
     * returned Job lets a caller wait for or cancel the emission.
     */
    fun onItemClick(itemId: SettingsItemId, title: String?): Job =
        viewModelScope.launch {
            actionsFlow.emit(ClickedSettingsItem(itemId, title))
        }

    /**
     * Implemented by hand rather than with map: collecting it collects upstream through
     * MappedActionsCollector, so the mapping runs in the subscriber's coroutine.
     */
    private class MappedActionsFlow(private val upstream: Flow<ClickedSettingsItem>, private val model: SettingsActionsViewModel) : Flow<SettingsAction?> {
        override suspend fun collect(collector: FlowCollector<SettingsAction?>) {
            upstream.collect(
                MappedActionsCollector(collector, model)
            )
        }

        private class MappedActionsCollector(
            private val downstream: FlowCollector<SettingsAction?>,
            private val model: SettingsActionsViewModel
        ) : FlowCollector<ClickedSettingsItem> {

            /**
             * Each click yields exactly one emission downstream, even when the chosen action is
             * null.
             */
            override suspend fun emit(value: ClickedSettingsItem) {
                // URL actions are null when the service config has no matching URL
                val action: SettingsAction? = when (value.itemId) {
                    // A null result from the interactor becomes RoundTripNotFound instead of a
                    // null action.
                    SettingsItemId.TAG_ITEM_ROUND_TRIP -> {
                        model.getRoundTripInteractor.invoke()
                            ?.let { SettingsAction.RoundTrip(it, false, true) }
                            ?: SettingsAction.RoundTripNotFound
                    }
                    SettingsItemId.TAG_ITEM_HISTORY -> SettingsAction.History
                    SettingsItemId.TAG_ITEM_CARPOOL_REPORT -> SettingsAction.SyviTra
                    SettingsItemId.TAG_ITEM_BLOCKED_USERS -> SettingsAction.BlockedUsers
                    SettingsItemId.TAG_ITEM_INFO -> SettingsAction.Info
                    SettingsItemId.TAG_ITEM_PAYMENT -> SettingsAction.Payment(title = value.title)
                    SettingsItemId.TAG_ITEM_PAYOUT -> {
                        // Tracked before the action is emitted, once for every collected payout
                        // click.
                        model.tracker.trackPayoutClick()
                        SettingsAction.Payout
                    }
                    SettingsItemId.TAG_ITEM_CONTACT -> {
                        // A missing appUrls or zendeskDefault makes the action null.
                        model.serviceConfigRepository.getServiceConfig().appUrls?.zendeskDefault?.let {
                            SettingsAction.OpenUrl(url = it)
                        }
                    }
                    SettingsItemId.TAG_ITEM_TC -> {
                        model.serviceConfigRepository.getServiceConfig().appUrls?.website?.let {
                            // The path is appended to website as is, so a website value ending in
                            // a slash gives a double slash.
                            SettingsAction.OpenUrl(url = it + "/terms")
                        }
                    }
                    SettingsItemId.TAG_ITEM_PP -> {
                        model.serviceConfigRepository.getServiceConfig().appUrls?.website?.let {
                            SettingsAction.OpenUrl(url = it + "/privacy")
                        }
                    }
                    SettingsItemId.TAG_ITEM_COOKIES -> SettingsAction.Cookies
                    SettingsItemId.TAG_ITEM_REFERRAL -> {
                        // The referral click is reported to the config manager before Referral is
                        // emitted.
                        model.serviceConfigManager.onReferralClicked()
                        SettingsAction.Referral
                    }
                    SettingsItemId.TAG_ITEM_ALTETRO -> SettingsAction.Altetro
                    SettingsItemId.TAG_ITEM_SUPER_DRIVER -> SettingsAction.TelbeLor
                    SettingsItemId.TAG_ITEM_BENEFITS -> SettingsAction.Benefits
                }
                // Subscribers must handle null, which only the URL branches produce.
                downstream.emit(action)
            }
        }
    }

    /**
     * Repeated clicks on the same item are equal values, but a shared flow does not drop
     * duplicates, so each one is mapped again.
     */
    private data class ClickedSettingsItem(val itemId: SettingsItemId, val title: String?)
}
