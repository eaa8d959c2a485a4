/*
 * Drives a screen for negotiating a trip request: the screen supplies the requesting user and the
 * typed message, and a combine started in init turns each pair into a form-update state. Actions
 * either emit one-off navigation events or run a send that moves uiState through in-progress to
 * completion or error. Form updates begin only after setTripRequestUser, because null users are
 * filtered out, and the send and reject actions read the current user and message values directly.
 */
package com.syleto.squirrelv2.bralanex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.ScreenNameLogger

import chat.ChatRepository

import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.data.NegociateTripRequestUser
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestNavigationStateUiModel
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestStateUiModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import logging.Logger

import resources.Strings

class NegociateTripRequestViewModel(
    private val logScreenName: ScreenNameLogger,
    private val chatRepository: ChatRepository
) : ViewModel() {

    private val tripRequestUserFlow = MutableStateFlow<NegociateTripRequestUser?>(null)
    private val chatMessageFlow = MutableStateFlow<String?>(null)
    /**
     * Written both by the combine collector and by the send path, so a later user or message
     * change replaces an error or completion state with a fresh FormUpdate.
     */
    private val uiStateFlow = MutableStateFlow<NegotiateTripRequestStateUiModel?>(null)
    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val navigationFlow = MutableSharedFlow<NegotiateTripRequestNavigationStateUiModel>()

    val navigationEvents: SharedFlow<NegotiateTripRequestNavigationStateUiModel>
        get() = navigationFlow
    val uiState: StateFlow<NegotiateTripRequestStateUiModel?>
        get() = uiStateFlow

    init {
        // The message may still be null here; isValidMessage treats null as empty, so before any
        // typing the send button is disabled. For example, "hi" trims to 2 characters, which is
        // below 6, so the button stays disabled.
        viewModelScope.launch {
            combine(
                tripRequestUserFlow.filterNotNull(),
                chatMessageFlow
            ) { user, chatMessage ->
                NegotiateTripRequestStateUiModel.FormUpdate(
                    userName = user.userName,
                    userPictureUrl = user.userPictureStr,
                    isSendMessageButtonEnabled = chatMessage.isValidMessage(),
                    rejectRequestButtonLabelResId = chatMessage.resolveValidationMessage()
                )
            }.collectLatest {
                uiStateFlow.value = it
            }
        }
    }

    fun setChatMessage(message: String) {
        chatMessageFlow.value = message
    }

    fun setTripRequestUser(tripRequestUser: NegociateTripRequestUser) {
        // Logs on every call, including repeated calls for the same user.
        logScreenName.log("negotiate_trip_request")
        tripRequestUserFlow.value = tripRequestUser
    }

    /**
     * Without a user, or with a user whose trip request is null, this only logs and leaves the
     * state untouched.
     */
    fun onRejectTripRequest() {
        val tripRequest = tripRequestUserFlow.value?.tripRequest
        if (tripRequest == null) {
            Logger.log("Missing required trip request to navigate to trip request reject reasons screen")
        } else {
            viewModelScope.launch {
                navigationFlow.emit(NegotiateTripRequestNavigationStateUiModel.NavigateToDisplayRejectReasons(tripRequest))
            }
        }
    }

    /**
     * A plain send carries no update and is never treated as blocked.
     */
    fun sendMessage() = validateAndSend(null, false)
    fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?, isUserBlocked: Boolean) {
        validateAndSend(lanriNoUpdate, isUserBlocked)
    }

    private fun String?.resolveValidationMessage(): Int {
        return if (isValidMessage()) Strings.chatMessageValid else Strings.chatMessageInvalid
    }

    // A message counts as valid once it has at least 6 non-blank-padded characters
    private fun String?.isValidMessage(): Boolean = orEmpty().trim().length >= 6

    /**
     * A missing user is checked first, so it yields an error even when the message is also
     * invalid. A too-short message is not an error; it ends the negotiation with false. For
     * example, "  hello  " trims to 5 characters and is dropped.
     */
    private fun validateAndSend(lanriNoUpdate: LanriNoUpdate?, isUserBlocked: Boolean) {
        val userId = tripRequestUserFlow.value?.userUuid
        val message = chatMessageFlow.value?.takeIf { it.isValidMessage() }
        when {
            userId == null -> {
                Logger.log("Unable to retrieve user id from user instance: %s", tripRequestUserFlow.value)
                uiStateFlow.value = NegotiateTripRequestStateUiModel.MessageSendingError(Strings.chatMessageSendingError)
            }
            message == null -> {
                Logger.log("No valid chat message to send to user `%s`", userId)
                uiStateFlow.value = NegotiateTripRequestStateUiModel.NegotiationComplete(false, lanriNoUpdate)
            }
            else -> sendValidChatMessage(message, userId, lanriNoUpdate, isUserBlocked)
        }
    }

    private fun sendValidChatMessage(
        message: String,
        userId: String,
        lanriNoUpdate: LanriNoUpdate?,
        isUserBlocked: Boolean
    ) {
        // Catches a failure thrown while collecting the send, so the error state replaces the
        // in-progress state and the completion line is never reached.
        val sendingErrorHandler = CoroutineExceptionHandler { _, t ->
            Logger.logError(t, "Error while sending chat message to user `$userId`")
            uiStateFlow.value = NegotiateTripRequestStateUiModel.MessageSendingError(Strings.chatMessageSendingError)
        }

        viewModelScope.launch(sendingErrorHandler) {
            uiStateFlow.value = NegotiateTripRequestStateUiModel.MessageSendingInProgress

            // A blocked user skips the repository call but still gets completion with true.
            if (isUserBlocked) {
                Logger.log("Message sending to blocked user is voluntarily disabled (see BBLIN-6234)")
            } else {
                // The send is collected in this coroutine, so the completion state below is
                // set only after it finishes.
                chatRepository.sendMessage(message, userId).collect()
            }

            uiStateFlow.value = NegotiateTripRequestStateUiModel.NegotiationComplete(true, lanriNoUpdate)
        }
    }

    companion object
}
