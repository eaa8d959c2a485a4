/*
 * Exposes a stream of PermissionState(true) events that signal the notification permission should
 * be requested. Callers report the grant status through
 * onNotificationsPermissionGrantStatusAvailable, which feeds a shared flow. permissionState turns
 * a granted report into nothing and any other report into the repository's permission-state
 * stream, keeping only values that are not true.
 */
package com.syleto.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flows.asEventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import model.PermissionState
import repository.NotificationPermissionRepository

class NotificationPermissionViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val notificationPermissionRepository: NotificationPermissionRepository
) : ViewModel() {

    /**
     * Replay of 1 keeps the latest report, so a collector that subscribes after the call still
     * receives it.
     */
    private val permissionRequests: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)

    val permissionState = permissionRequests
        // Only consult the repository while the permission is not granted
        .flatMapLatest { granted ->
            if (granted) emptyFlow() else notificationPermissionRepository.getPermissionStateFlow()
        }
        .filter { it != true }
        .map { PermissionState(true) }
        .catch {
            // After logging, the upstream chain completes, so later grant reports yield no further
            // events.
            Logger.error(it, "🏠 Failed to determine if the notifications permissions should be requested")
        }
        .flowOn(defaultDispatcher)
        .asEventFlow(viewModelScope, 0)

    fun onNotificationsPermissionGrantStatusAvailable(granted: Boolean) {
        viewModelScope.launch {
            permissionRequests.emit(granted)
        }
    }
}
