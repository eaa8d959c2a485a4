/*
 * Exposes message and notification badge counts as a nullable state that stays null until
 * refresh() is first called. The getter combines a filtered refresh trigger with the interactor's
 * result stream. It maps Success to a NotificationBadges value, maps Loading and Failure to null,
 * and logs exceptions thrown upstream. Because the initial value is also null, consumers cannot
 * tell not yet loaded, loading and failed apart. RefreshFlow passes only true values, and combine
 * waits for every source to emit once.
 */
package com.syleto.squirrel.android.usersettings.presentation.viewmodel

import interactor.GetNotificationBadgesInteractor
import model.NotificationBadges
import logging.Logger
import extensions.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

/**
 * This ViewModel aims to retrieve the notification badges
 * state.
 */
class NotificationBadgesViewModel(
    private val getNotificationBadgesInteractor: GetNotificationBadgesInteractor
) : ViewModel() {

    /**
     * Starts false, which RefreshFlow drops, so nothing is combined before refresh().
     */
    private val refreshTrigger = MutableStateFlow(false)

    // A new state flow is built on every access
    val notificationBadgesState: StateFlow<NotificationBadges?>
        get() = combine(
            RefreshFlow(refreshTrigger),
            getNotificationBadgesInteractor.execute()
        ) { _, status ->
            when (status) {
                is GetNotificationBadgesInteractor.Result.Loading -> null
                is GetNotificationBadgesInteractor.Result.Failure -> {
                    Logger.log("⚙️ Failed to fetch settings notification badges")
                    // Null here matches the Loading and initial states.
                    null
                }

                is GetNotificationBadgesInteractor.Result.Success -> NotificationBadges(
                    messages = status.messages,
                    notifications = status.notifications
                )
            }
        }.catch { Logger.logError(it, "⚙️ Failed to fetch settings notification badges") }
            .stateIn(
                scope = viewModelScope,
                initialValue = null
            )

    fun refresh() {
        // Setting true when it is already true emits nothing, because StateFlow skips equal
        // values, so only the first call has an effect.
        refreshTrigger.value = true
    }

    // region utils
    private class FilterCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Forwards only true, so the starting false is swallowed.
            if (value) collector.emit(value)
        }
    }

    private class RefreshFlow(
        private val source: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each collection wraps the downstream collector in a fresh FilterCollector.
            source.collect(FilterCollector(collector))
        }
    }
    // endregion
}
