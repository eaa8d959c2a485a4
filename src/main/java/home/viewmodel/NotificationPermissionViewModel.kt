/*
 * Decides when the UI should ask for the notification permission. Grant statuses are pushed into a
 * shared flow with replay, and each denied status switches permissionStateFlow to the repository's
 * flag. Each flag value other than true becomes a request UI model.
 */
package home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.shareWithDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger2
import deeplink.FlagObserver
import app.navigation2.RequestNotificationsPermissionUiModel

class NotificationPermissionViewModel(
  private val defaultDispatcher: CoroutineDispatcher,
  private val notificationPermissionRepository: FlagObserver
) : ViewModel() {

  /**
   * Replay 1 lets a new collection start from the latest known status.
   */
  private val grantStatusFlow = MutableSharedFlow<Boolean>(replay = 1)

  /**
   * Only a denied status (false) starts observing the flag. A newer status, granted or not, cancels
   * the previous observation. Any flag value other than true, including null, yields a request UI model.
   */
  val permissionStateFlow: SharedFlow<RequestNotificationsPermissionUiModel> = grantStatusFlow
    .transformLatest { status -> if (!status) emitAll(notificationPermissionRepository.observe()) }
    .filter { shouldBeRequested -> shouldBeRequested != true }
    .map { RequestNotificationsPermissionUiModel(true) }
    .catch {
      // After an error is logged the flow completes, so no further request models are emitted.
      Logger2.error(it, "🏠 Failed to determine if the notifications permissions should be requested")
    }
    .flowOn(defaultDispatcher)
    .shareWithDefault(viewModelScope, 0)

  /**
   * Launched because emit is a suspending call.
   */
  fun onNotificationsPermissionGrantStatusAvailable(status: Boolean) {
    viewModelScope.launch {
      grantStatusFlow.emit(status)
    }
  }
}
