/*
 * Drives a screen where the user can attach a message to trip requests, reading recipients and
 * trip request ids from the navigation input saved under "extra_navigation_input". The avatar row
 * comes from the repository's user stream mapped to profile-picture states. The send button's
 * enabled state follows text edits, and send or skip outcomes are pushed into a banner state. The
 * UI observes all three flows; sendBanner stays null until the user sends or skips. The navigation
 * input is re-read from the SavedStateHandle on each use rather than kept in a field.
 */
package triprequest.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.messaging.MessagingAnalyticsTracker
import app.trips.state.MessageRepository
import app.trips.state.MessageRepository.SendResult
import app.trips.state.MessageRepository.UsersState
import common.R as commonR
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import navigation.contracts.SendMessageContract
import requestsent.ui.ButtonUiState
import requestsent.ui.SponsorBannerState
import requestsent.ui.UsersProfilePicturesState
import kotlin.math.min

internal class SendMessageWithRequestViewModel(
    private val sendMessageWithRequestRepository: MessageRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: MessagingAnalyticsTracker,
) : ViewModel() {

    /**
     * Assigned once in init. It is either a fixed error state when the input is missing, or the
     * mapped repository stream.
     */
    val state: StateFlow<UsersProfilePicturesState>

    private val messageInputState = MutableStateFlow<ButtonUiState>(ButtonUiState.Disabled)
    val messageInput: StateFlow<ButtonUiState> get() = messageInputState

    private val sendState = MutableStateFlow<SponsorBannerState?>(null)
    val sendBanner: StateFlow<SponsorBannerState?> get() = sendState

    init {
        val input = readNavigationInput()
        // A null input, whether absent or unreadable, leaves no users to observe, so the state is
        // pinned to the generic error and never changes.
        state = if (input == null) {
            MutableStateFlow(UsersProfilePicturesState.Error(commonR.string.error_generic))
        } else {
            // The initial value passed below equals what a Loading emission maps to, so
            // subscribers see placeholder counts before the repository's first emission.
            sendMessageWithRequestRepository.observeUsers(input.userUuidList)
                .map { usersState ->
                    when (usersState) {
                        is UsersState.Success -> {
                            buildAvatarGroup(usersState)
                        }

                        is UsersState.Loading -> {
                            // Loading uses the id count from the input, so the placeholder shows
                            // the right number of slots before any pictures arrive.
                            buildAvatarSummary(input)
                        }

                        is UsersState.Empty -> {
                            UsersProfilePicturesState.Error(commonR.string.error_generic)
                        }

                        is UsersState.Failed -> {
                            // A failed lookup yields Idle, while an Empty result shows the generic
                            // error.
                            UsersProfilePicturesState.Idle
                        }
                    }
                }
                .catch { throwable ->
                    Logger.error(throwable, "Error while initializing send message with request")
                    // Upstream exceptions are logged and replaced by an error state. The stream
                    // then completes, so that error stays as the last value.
                    emit(UsersProfilePicturesState.Error(commonR.string.error_generic))
                }
                .stateInDefault(viewModelScope, initialValue = buildAvatarSummary(input))
        }
    }

    fun onSendMessageButtonClicked(messageContent: String) {
        // The click is tracked before validation, so blank submissions are counted too.
        tracker.onSearchMessageValidationClick()

        if (messageContent.isBlank()) {
            Logger.debug("🔍 Empty message, nothing to send; aborting send message operation")
            return
        }

        val navigationInput = readNavigationInput()
        // A missing input still sends, with an empty trip request list, rather than aborting.
        val tripRequestUuidList = navigationInput?.tripRequestUuidList ?: emptyList()

        // Exceptions thrown by sendMessage or buildSendSuccessState, including its check on an
        // empty list, land here. The handler body is not a coroutine, so the suspending emit is
        // run from a new launch.
        val onSendError = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "🔍 Error while sending the message")

            viewModelScope.launch {
                sendState.emit(SponsorBannerState.Error(errorMessage = commonR.string.error_generic))
            }
        }

        viewModelScope.launch(onSendError) {
            val result = sendMessageWithRequestRepository.sendMessage(
                messageContent = messageContent,
                tripRequestUuidList = tripRequestUuidList,
            )

            // Blocked shows the generic error and Failed resets the banner to Idle. Sent builds a
            // success state with result code 10.
            val bannerState = when (result) {
                is SendResult.Sent -> buildSendSuccessState()
                is SendResult.Failed -> SponsorBannerState.Idle
                is SendResult.Blocked -> SponsorBannerState.Error(errorMessage = commonR.string.error_generic)
            }

            sendState.emit(bannerState)
        }
    }

    fun onSkipClicked() {
        trackScreenViewed()

        val tripRequestUuidList = readNavigationInput()?.tripRequestUuidList

        // A null list passes this check, because null != 0. Only an empty list throws
        // IllegalStateException, and nothing here catches it, so it reaches the caller.
        check(tripRequestUuidList?.size != 0) {
            "tripRequestUuidList is empty in SendMessageWithRequest navigation input"
        }

        // Exactly one request picks the singular description. A null list or two or more requests
        // pick the plural one.
        val titleResId = if (tripRequestUuidList?.size == 1) {
            commonR.string.triprequest_send_message_success_screen_progressive_title
        } else {
            commonR.string.triprequest_send_message_success_screen_progressive_plural_title
        }

        // Skipping sets the banner synchronously with result code 11, versus 10 after a send. The
        // title follows the request count, and the logo URLs and label come straight from the
        // input.
        sendState.value = SponsorBannerState.Success(
            resultCode = 11,
            successScreenTitleResId = getCountTitleRes(),
            successScreenDescriptionResId = titleResId,
            successScreenLogoUrls = getRecipientNames(),
            successScreenSponsorLabel = getTripRequestId(),
        )
    }

    fun onMessageChanged(message: String) {
        // Uses the same blank check as onSendMessageButtonClicked, so the button is enabled only
        // for text that would actually be sent.
        messageInputState.value = if (message.isBlank()) {
            ButtonUiState.Disabled
        } else {
            ButtonUiState.Enabled
        }
    }

    fun onCloseClicked() {
        tracker.onSearchMessagePageViewed()
    }

    private fun trackScreenViewed() {
        tracker.onSearchMessageSkipClick()
    }

    private fun readNavigationInput(): SendMessageContract.Input? {
        // Any exception while reading is logged as a warning and becomes null, so callers only
        // have to handle a missing input.
        return runCatching {
            savedStateHandle.get<SendMessageContract.Input>(
                key = "extra_navigation_input",
            )
        }.onFailure {
            Logger.warn(it, "Error while reading navigation input")
        }.getOrNull()
    }

    private fun getRecipientNames(): List<String>? {
        return readNavigationInput()?.successScreenSponsorLogoUrls
    }

    private fun getTripRequestId(): String? {
        return readNavigationInput()?.successScreenSponsorLabel
    }

    /**
     * Only a list of size one picks the singular count text; an empty, larger or missing list gets
     * the plural text.
     */
    private fun getCountTitleRes(): Int {
        val tripRequestsSize = readNavigationInput()?.tripRequestUuidList?.size

        return if (tripRequestsSize == 1) {
            commonR.string.triprequest_send_message_success_screen_progressive_count_singular
        } else {
            commonR.string.triprequest_send_message_success_screen_progressive_count_plural
        }
    }

    private fun buildSendSuccessState(): SponsorBannerState.Success {
        val tripRequestsSize = readNavigationInput()?.tripRequestUuidList?.size

        // Same rule as in onSkipClicked: null passes and empty throws. Here the exception is
        // handled by onSendError in the calling coroutine.
        check(tripRequestsSize != 0) {
            "tripRequestUuidList is empty in SendMessageWithRequest navigation input"
        }

        return if (tripRequestsSize == 1) {
            SponsorBannerState.Success(
                resultCode = 10,
                successScreenTitleResId = getCountTitleRes(),
                successScreenDescriptionResId = commonR.string.triprequest_send_message_success_screen_message_and_requests_singular_title,
                successScreenLogoUrls = getRecipientNames(),
                successScreenSponsorLabel = getTripRequestId(),
            )
        } else {
            SponsorBannerState.Success(
                resultCode = 10,
                successScreenTitleResId = getCountTitleRes(),
                successScreenDescriptionResId = commonR.string.triprequest_send_message_success_screen_message_and_requests_plural_title,
                successScreenLogoUrls = getRecipientNames(),
                successScreenSponsorLabel = getTripRequestId(),
            )
        }
    }

    private fun buildAvatarSummary(input: SendMessageContract.Input): UsersProfilePicturesState.Loading {
        // For example, 6 ids give previewCount 4 and remainingCount 2, while 3 ids give 3 and 0.
        val previewCount = min(input.userUuidList.size, MAX_PREVIEW_COUNT)
        val remainingCount = input.userUuidList.size - previewCount
        return UsersProfilePicturesState.Loading(previewCount, remainingCount)
    }

    private fun buildAvatarGroup(
        usersState: UsersState.Success,
    ): UsersProfilePicturesState.Success {
        val previewCount = min(usersState.users.size, MAX_PREVIEW_COUNT)
        // Every user is mapped before take trims the list to the preview count, so only the first
        // four pictures in repository order are shown.
        val avatarUrls = usersState.users.map { it.pictureUrl }.take(previewCount)
        val remainingCount = usersState.users.size - previewCount
        return UsersProfilePicturesState.Success(
            usersProfilePictureUrl = avatarUrls,
            additionalUsersCount = remainingCount,
        )
    }

    companion object {
        /**
         * Caps the avatars shown in both Loading and Success states; any users beyond it are
         * reported only as a count.
         */
        private const val MAX_PREVIEW_COUNT = 4
    }
}
