/*
 * Drives the screen where a user answers a trip request with a chat message. setTripRequestUser
 * and setMessage feed two input flows, which init combines into form state. Sending reads those
 * inputs and ends in one of three ways: an error, a completion without a message, or a launched
 * send that shows an in-progress state before completing or failing. Rejecting emits a one-shot
 * navigation event instead of changing state. setTripRequestUser must be called first, because
 * without a user the form stays empty and sends fail.
 */
package bralanex.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.data.NegociateTripRequestUser
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestNavigationStateUiModel
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestStateUiModel
import logging.Logger2
import app.tracking.LogScreenName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import messaging.MessagingRepository
import messaging.SendMessageSent

/**
 * View model of the negotiate trip request screen
 * @param logScreenName [LogScreenName] used to log the negotiate trip request screen
 * @param chatRepository [MessagingRepository] used to send the negotiation chat message
 */
@SuppressWarnings("LongParameterList")
class NegociateTripRequestViewModel(
    private val logScreenName: LogScreenName,
    private val chatRepository: MessagingRepository
) : ViewModel() {

    private val _negociateTripRequestUser: MutableStateFlow<NegociateTripRequestUser?> =
        MutableStateFlow(null)

    private val _messageStateInput = MutableStateFlow<String?>(null)

    /**
     * Holds either the form or a sending outcome; the combine in init writes here too, so a later
     * input change replaces an error or completion with a fresh form.
     */
    private val _negociateTripRequestState: MutableStateFlow<NegotiateTripRequestStateUiModel?> =
        MutableStateFlow(null)

    val state: StateFlow<NegotiateTripRequestStateUiModel?>
        get() = _negociateTripRequestState

    /**
     * With no replay or buffer, an event emitted while no collector is subscribed is lost.
     */
    private val _negociateTripRequestNavigation =
        MutableSharedFlow<NegotiateTripRequestNavigationStateUiModel>()

    val negociateTripRequestNavigationState: SharedFlow<NegotiateTripRequestNavigationStateUiModel>
        get() = _negociateTripRequestNavigation

    init {
        viewModelScope.launch {
            // No form is produced until a user is set; the null message start value is accepted
            // and counts as invalid, so the send button starts disabled.
            combine(
                _negociateTripRequestUser.filterNotNull(),
                _messageStateInput
            ) { negociateTripRequestUser, message ->
                NegotiateTripRequestStateUiModel.FormUpdate(
                    userName = negociateTripRequestUser.userName,
                    userPictureUrl = negociateTripRequestUser.userPictureStr,
                    isSendMessageButtonEnabled = message.isMessageValid(),
                    rejectRequestButtonLabelResId = message.validationMessageRes
                )
            }.collectLatest { _negociateTripRequestState.value = it }
        }
    }

    /**
     * Trims before counting, so with CONTENT_SIZE 6 the input "  hello " (5 characters after
     * trimming) is invalid while "hello!" is valid; null counts as empty.
     */
    private fun String?.isMessageValid() = this.orEmpty().trim().length >= CONTENT_SIZE

    private val String?.validationMessageRes: Int
        @StringRes get() = if (isMessageValid()) ExtraResourceIds.validMessageHelperText else ExtraResourceIds.invalidMessageHelperText

    private fun sendMessage(
        updateToPropose: LanriNoUpdate?,
        isUserBlocked: Boolean
    ) {
        val userId = _negociateTripRequestUser.value?.userUuid
        val message = _messageStateInput.value?.takeIf { it.isMessageValid() }
        when {
            userId == null -> {
                Logger2.log("Unable to retrieve user id from user instance: %s", _negociateTripRequestUser.value)
                _negociateTripRequestState.update {
                    NegotiateTripRequestStateUiModel.MessageSendingError(errorMessageResId = ExtraResourceIds.messageSendingErrorText)
                }
            }
            message != null -> sendValidChatMessage(message, userId, updateToPropose, isUserBlocked)
            else -> {
                Logger2.log("No valid chat message to send to user `%s`", userId)
                _negociateTripRequestState.update {
                    NegotiateTripRequestStateUiModel.NegotiationComplete(isMessageSent = false, lanriNoUpdate = updateToPropose)
                }
            }
        }
    }

    private fun sendValidChatMessage(
        message: String,
        userId: String,
        updateToPropose: LanriNoUpdate?,
        isUserBlocked: Boolean
    ) {
        // A failing chat send ends here as a sending error.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Logger2.logError(throwable, "Error while sending chat message to user `$userId`")
            _negociateTripRequestState.update {
                NegotiateTripRequestStateUiModel.MessageSendingError(errorMessageResId = ExtraResourceIds.messageSendingErrorText)
            }
        }

        // The handler receives exceptions from this root coroutine, including the check failure
        // and a NoSuchElementException if the send flow completes without emitting.
        viewModelScope.launch(handler) {
            // Set before the repository call, so the screen shows the pending send for its whole
            // duration.
            _negociateTripRequestState.update { NegotiateTripRequestStateUiModel.MessageSendingInProgress }

            // A blocked user goes straight to the completion below without calling the repository.
            if (isUserBlocked) {
                Logger2.log("Message sending to blocked user is voluntarily disabled (see BBLIN-6234)")
            } else {
                // The negotiation completes (and the screen closes, clearing this scope) only once the send has answered;
                // an answer other than sent (the repository's failures come as values) ends in the handler's sending error.
                check(chatRepository.sendMessage(messageContent = message, userId = userId).first() == SendMessageSent) { "chat message not sent" }
            }

            // Reached only when the check passed or the user is blocked; any throw above skips it.
            _negociateTripRequestState.update {
                NegotiateTripRequestStateUiModel.NegotiationComplete(isMessageSent = true, lanriNoUpdate = updateToPropose)
            }
        }
    }

    fun setMessage(message: String) {
        _messageStateInput.update { message }
    }

    fun setTripRequestUser(tripRequestUser: NegociateTripRequestUser) {
        // Tracked on every call, so setting the user again logs the screen again.
        logScreenName.trackScreen("negotiate_trip_request")
        _negociateTripRequestUser.update { tripRequestUser }
    }

    fun onRejectTripRequest() {
        val tripRequest = _negociateTripRequestUser.value?.tripRequest
        if (tripRequest == null) {
            Logger2.log(
                "Missing required trip request to navigate to trip request reject reasons screen"
            )
        } else {
            // emit is a suspending call, so it needs a coroutine to run from this plain UI
            // callback.
            viewModelScope.launch {
                _negociateTripRequestNavigation.emit(
                    NegotiateTripRequestNavigationStateUiModel
                        .NavigateToDisplayRejectReasons(tripRequest)
                )
            }
        }
    }

    /**
     * Sends without a proposed update and never treats the user as blocked.
     */
    fun sendDefaultMessage() {
        sendMessage(updateToPropose = null, isUserBlocked = false)
    }

    fun sendMessageWithUpdate(lanriNoUpdate: LanriNoUpdate?, isUserBlocked: Boolean) {
        sendMessage(lanriNoUpdate, isUserBlocked)
    }

    companion object {
        /**
         * Minimum trimmed length, in characters, for a message to count as valid.
         */
        private const val CONTENT_SIZE = 6
    }
}
