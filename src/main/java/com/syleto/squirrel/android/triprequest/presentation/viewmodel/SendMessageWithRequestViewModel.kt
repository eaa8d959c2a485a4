/*
 * Drives the screen for sending trip requests, optionally with a message, using the navigation
 * input stored in the saved state under "extra_navigation_input". That input is read again through
 * readNavigationInput on every use, and a failed read counts as missing. Profile pictures come
 * from the repository as events mapped to ProfilePictureState. A message send runs in
 * viewModelScope and reports through sendResultState, while sendRequest sets that state directly.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.toStateFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import navigation.SendMessageNavigation
import repository.SendMessageRepository
import repository.SendMessageRepository.PictureEvent
import strings.StringResources
import tracking.TripRequestTracker
import uimodel.MessageValidationState
import uimodel.ProfilePictureState
import uimodel.SendResultState

class SendMessageWithRequestViewModel(
  sendMessageWithRequestRepository: SendMessageRepository,
  private val savedStateHandle: SavedStateHandle,
  private val tracker: TripRequestTracker,
) : ViewModel() {
  private val repository = sendMessageWithRequestRepository

  private fun trackSendStarted() {
    tracker.trackSendRequestClicked()
  }

  private val _messageValidationState: MutableStateFlow<MessageValidationState> =
    MutableStateFlow(MessageValidationState.Empty)
  val messageValidationState: StateFlow<MessageValidationState> = _messageValidationState

  /**
   * This stays null until a send finishes or fails, or until sendRequest runs.
   */
  private val _sendResultState: MutableStateFlow<SendResultState?> = MutableStateFlow(null)
  val sendResultState: StateFlow<SendResultState?> = _sendResultState

  /**
   * Without navigation input, the state is a fixed error and no pictures are requested. Otherwise
   * it starts with placeholders sized from the passenger ids, and a Loaded event maps back to that
   * same shape.
   */
  val profilePictureState: StateFlow<ProfilePictureState> =
    readNavigationInput()?.let { input ->
      repository
        .observeProfilePictures(input.passengerIds)
        .map { event ->
          when (event) {
            is PictureEvent.Failed -> ProfilePictureState.Error(messageRes = StringResources.genericError)

            is PictureEvent.Loaded -> {
              // With 6 passenger ids this gives previewCount 4 and remainingCount 2. With 3 ids it
              // gives 3 and 0.
              val previewSize = minOf(input.passengerIds.size, AVATAR_PREVIEW_LIMIT)
              ProfilePictureState.AvatarPlaceholders(
                previewCount = previewSize,
                remainingCount = input.passengerIds.size - previewSize,
              )
            }

            is PictureEvent.Participants -> event.toParticipantPreview()

            is PictureEvent.Empty -> ProfilePictureState.Empty
          }
        }
        .catch { throwable ->
          Logger.info(throwable, "Error while initializing send message with request")
          // After an upstream failure, the flow emits this error and then completes, so no later
          // picture events are observed.
          emit(ProfilePictureState.Error(messageRes = StringResources.genericError))
        }
        .toStateFlow(scope = viewModelScope, initialValue = toAvatarPreview(input))
    } ?: MutableStateFlow(ProfilePictureState.Error(messageRes = StringResources.genericError))

  fun sendMessage(messageContent: String) {
    // The click is tracked before the blank check, so blank attempts are counted as clicks too.
    tracker.trackSendMessageClicked()
    if (messageContent.isBlank()) {
      Logger.debug(
        "🔍 Empty message, nothing to send; aborting send message operation"
      )
      return
    }
    // If the input is missing, the message is sent with an empty request list rather than aborted.
    val tripRequestUuidList: List<String> = readNavigationInput()?.tripRequestUuids ?: emptyList()
    // The handler logs exceptions from the repository call or from the check in buildRequestState
    // and turns them into an error result.
    viewModelScope.launch(SendMessageExceptionHandler()) {
      when (repository.sendMessage(messageContent, tripRequestUuidList)) {
        is SendMessageRepository.SendResult.Failure ->
          _sendResultState.emit(SendResultState.Error(StringResources.genericError))

        is SendMessageRepository.SendResult.Success ->
          _sendResultState.emit(SendResultState.Success)

        is SendMessageRepository.SendResult.Restricted ->
          _sendResultState.emit(buildRequestState())
      }
    }
  }

  private fun buildRequestState(): SendResultState.RequestState {
    val requestCount = readNavigationInput()?.tripRequestUuids?.size
    // A null count passes this check, since only an empty list is rejected. Null then falls
    // through to the plural subtitle below.
    check(requestCount != 0) {
      "tripRequestUuidList is empty in SendMessageWithRequest navigation input"
    }
    val subtitleRes =
      when (requestCount) {
        1 -> StringResources.messageSentSubtitleSingle
        else -> StringResources.messageSentSubtitlePlural
      }
    return SendResultState.RequestState(
      type = 10,
      titleRes = getTitleRes(),
      subtitleRes = subtitleRes,
      passengerNames = getPassengerNames(),
      tripTitle = getTripTitle(),
    )
  }

  fun sendRequest() {
    trackSendStarted()
    // This check runs on the caller's thread, not inside a coroutine with the handler. An empty
    // request list therefore throws IllegalStateException to the caller.
    val requestCount = readNavigationInput()?.tripRequestUuids?.size
    check(requestCount != 0) {
      "tripRequestUuidList is empty in SendMessageWithRequest navigation input"
    }
    val subtitleRes =
      when (requestCount) {
        1 -> StringResources.requestSentSubtitleSingle
        else -> StringResources.requestSentSubtitlePlural
      }
    // The state is set synchronously with no repository call. Its type differs from the one built
    // after a restricted message send.
    _sendResultState.value =
      SendResultState.RequestState(
        type = 11,
        titleRes = getTitleRes(),
        subtitleRes = subtitleRes,
        passengerNames = getPassengerNames(),
        tripTitle = getTripTitle(),
      )
  }

  /**
   * Whitespace-only text counts as Empty, which matches the blank check in sendMessage.
   */
  fun onMessageChanged(message: String) {
    _messageValidationState.value =
      if (message.isBlank()) {
        MessageValidationState.Empty
      } else {
        MessageValidationState.Valid
      }
  }

  fun trackScreenShown() {
    tracker.trackScreenShown()
  }

  /**
   * Any exception from the lookup is logged and becomes null, so callers only ever see a missing
   * input.
   */
  private fun readNavigationInput(): SendMessageNavigation.Input? =
    runCatching {
      savedStateHandle.get<SendMessageNavigation.Input>("extra_navigation_input")
    }.onFailure { throwable ->
      Logger.error(throwable, "Error while reading navigation input")
    }.getOrNull()

  private fun getPassengerNames() = readNavigationInput()?.passengerNames

  private fun getTripTitle() = readNavigationInput()?.tripTitle

  private fun getTitleRes(): Int =
    when (readNavigationInput()?.tripRequestUuids?.size) {
      1 -> StringResources.sentTitleSingle
      else -> StringResources.sentTitlePlural
    }

  private fun toAvatarPreview(input: SendMessageNavigation.Input): ProfilePictureState.AvatarPlaceholders {
    val previewSize = minOf(input.passengerIds.size, AVATAR_PREVIEW_LIMIT)
    return ProfilePictureState.AvatarPlaceholders(
      previewCount = previewSize,
      remainingCount = input.passengerIds.size - previewSize,
    )
  }

  /**
   * Keeps the first four avatar URLs in list order. With 7 participants, that gives 4 URLs and
   * remainingCount 3.
   */
  private fun PictureEvent.Participants.toParticipantPreview(): ProfilePictureState.AvatarList {
    val previewSize = minOf(items.size, AVATAR_PREVIEW_LIMIT)
    return ProfilePictureState.AvatarList(
      previewUrls = items.map { it.avatarUrl }.take(previewSize),
      remainingCount = items.size - previewSize,
    )
  }

  /**
   * The class is inner so it can reach viewModelScope and the result state. A new instance is
   * created for each send.
   */
  private inner class SendMessageExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
      context: CoroutineContext,
      exception: Throwable,
    ) {
      Logger.warn(exception, "🔍 Error while sending the message")
      // The emit is launched separately because handleException is not a suspending function.
      viewModelScope.launch {
        _sendResultState.emit(SendResultState.Error(StringResources.genericError))
      }
    }
  }

  companion object {
    /**
     * This caps the avatars shown in both preview shapes, and the rest are reported as
     * remainingCount.
     */
    private const val AVATAR_PREVIEW_LIMIT = 4
  }
}
