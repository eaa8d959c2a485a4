/*
 * Exposes a chat interlocutor's typing status, display name and avatar as state flows, and runs
 * one-shot block, quick start and profile navigation requests as events. Every value is read from
 * five SavedStateHandle keys through getStateFlow, so writing a key pushes new values into the
 * flows derived from it; saveChannelInfo writes four of these keys. The derived state flows are
 * built at construction in viewModelScope. Each request method launches a short collector there
 * that reads the current interlocutor id and emits one result on actions, quickStart or
 * navigation.
 */
package com.syleto.squirrel.android.chat.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import blocking.BlockedUserRepository
import extensions.flowToStateFlow
import icons.Drawables
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import logging.Logger
import model.BlockUserAction
import model.ChannelInfo
import model.InterlocutorInfoState
import model.InterlocutorStatus
import model.QuickStartState
import resources.StringResources
import tracking.ChatTracker
import typing.IsReceiverTypingInteractor
import ui.AvatarUiModel
import text.StringResource
import user.UserId

/**
 * The typing interactor is only used while building interlocutorStatusState, so it is not kept as
 * a property.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class InterlocutorInfoViewModel(
    private val blockedUserRepository: BlockedUserRepository,
    private val savedStateHandle: SavedStateHandle,
    isReceiverTypingInteractor: IsReceiverTypingInteractor,
    private val tracker: ChatTracker,
) : ViewModel() {
    /**
     * These events have no replay: an emit waits for active collectors and is lost if none are
     * collecting at that moment, so the UI must subscribe before calling blockUser.
     */
    private val _actions: MutableSharedFlow<BlockUserAction> = MutableSharedFlow()
    val actions: SharedFlow<BlockUserAction>
        get() = _actions

    /**
     * Same no-replay behaviour as actions; it carries the single outcome of each launchQuickStart
     * call.
     */
    private val _quickStart: MutableSharedFlow<QuickStartState> = MutableSharedFlow()
    val quickStart: SharedFlow<QuickStartState>
        get() = _quickStart

    /**
     * Carries the interlocutor id emitted by navigateToPublicProfile, with the same no-replay
     * behaviour.
     */
    private val _navigation: MutableSharedFlow<String> = MutableSharedFlow()
    val navigation: SharedFlow<String>
        get() = _navigation

    /**
     * Nothing is requested until uuid, cid and interlocutor id are all non-null. flatMapLatest
     * then cancels the running interactor flow and starts a new one whenever any of the three
     * changes. If the flow throws, the error is logged and the flow ends, so the state keeps its
     * last value, starting from the online text.
     */
    val interlocutorStatusState: StateFlow<InterlocutorStatus> =
        combine(
            getChannelUuid().filterNotNull(),
            getChannelCid().filterNotNull(),
            getInterlocutorId().filterNotNull(),
            ::Triple,
        )
            .flatMapLatest { (channelUuid, channelCid, interlocutorId) ->
                isReceiverTypingInteractor(
                    channelUuid = channelUuid,
                    channelCid = channelCid,
                    receiverId = interlocutorId,
                )
            }
            .map { typingStatus ->
                when (typingStatus) {
                    is IsReceiverTypingInteractor.TypingStatus.Online -> {
                        // Each of the three typing statuses becomes a text status with its own
                        // string resource.
                        InterlocutorStatus.Text(
                            resourceId = StringResources.typing_status_online,
                        )
                    }
                    is IsReceiverTypingInteractor.TypingStatus.Typing -> {
                        InterlocutorStatus.Text(
                            resourceId = StringResources.typing_status_typing,
                        )
                    }
                    is IsReceiverTypingInteractor.TypingStatus.Available -> {
                        InterlocutorStatus.Text(
                            resourceId = StringResources.typing_status_available,
                        )
                    }
                }
            }
            .catch { cause ->
                Logger.error(cause, "\uD83D\uDCAC Fail to fetch the interlocutor typing status")
            }
            .flowToStateFlow(
                scope = viewModelScope,
                initialValue = InterlocutorStatus.Text(resourceId = StringResources.typing_status_online),
            )

    /**
     * A blank name falls back to the default group chat name: "  " shows the default, while "Alex"
     * is shown as is. Until any name is saved, the initial value shows that default too.
     */
    val interlocutorNameError: StateFlow<StringResource> =
        getInterlocutorName()
            .filterNotNull()
            .map {
                if (it.isBlank()) {
                    StringResource(StringResources.group_chat_default_name)
                } else {
                    StringResource(it)
                }
            }
            .flowToStateFlow(
                scope = viewModelScope,
                initialValue = StringResource(StringResources.group_chat_default_name),
            )

    /**
     * An empty URL gives isPicturePresent false but still builds an Image with the empty URL and
     * the placeholder. Until a URL is saved, the avatar stays null.
     */
    val interlocutorInfo: StateFlow<InterlocutorInfoState> =
        getInterlocutorAvatarUrl()
            .filterNotNull()
            .map { interlocutorAvatarUrl ->
                InterlocutorInfoState(
                    isPicturePresent = interlocutorAvatarUrl.isNotEmpty(),
                    interlocutorAvatar =
                        AvatarUiModel.Image(
                            imageUrl = interlocutorAvatarUrl,
                            placeholderResId = Drawables.avatarPlaceholder,
                        ),
                )
            }.flowToStateFlow(
                scope = viewModelScope,
                initialValue = InterlocutorInfoState(isPicturePresent = false, interlocutorAvatar = null),
            )

    /**
     * Each getter returns a StateFlow bound to its key, so collectors see values written later
     * through savedStateHandle, starting from null while the key is unset.
     */
    private fun getChannelUuid(): StateFlow<String?> =
        savedStateHandle.getStateFlow(
            key = "extra_channel_uuid",
            initialValue = null,
        )

    private fun getChannelCid(): StateFlow<String?> =
        savedStateHandle.getStateFlow(
            key = "extra_channel_cid",
            initialValue = null,
        )

    private fun getInterlocutorName(): StateFlow<String?> =
        savedStateHandle.getStateFlow(
            key = "extra_channel_interlocutor_name",
            initialValue = null,
        )

    private fun getInterlocutorAvatarUrl(): StateFlow<String?> =
        savedStateHandle.getStateFlow(
            key = "extra_channel_interlocutor_avatar_url",
            initialValue = null,
        )

    /**
     * saveChannelInfo does not set this key, so blockUser and navigateToPublicProfile keep waiting
     * until a non-null id is stored some other way.
     */
    private fun getInterlocutorId(): StateFlow<String?> =
        savedStateHandle.getStateFlow(
            key = "extra_channel_interlocutor_id",
            initialValue = null,
        )

    /**
     * Only the first non-null interlocutor id is taken, after which this collector completes.
     * A later change to the saved interlocutor id does not block that user.
     */
    fun blockUser() {
        getInterlocutorId()
            .filterNotNull()
            .take(1)
            .onEach {
                val action =
                    when (blockedUserRepository(userId = it)) {
                        // Failure and Error map to the same generic error message, so collectors
                        // of actions cannot tell them apart.
                        BlockedUserRepository.BlockResult.Failure,
                        BlockedUserRepository.BlockResult.Error,
                        ->
                            BlockUserAction.Error(StringResources.chat_report_interlocutor_action_generic_error)
                        BlockedUserRepository.BlockResult.Success ->
                            BlockUserAction.Success
                    }
                // The catch below receives exceptions from the repository call or from this emit.
                // It logs the id read again from saved state, emits the generic error, and then
                // the collector ends.
                _actions.emit(action)
            }
            .catch { cause ->
                Logger.warn(
                    cause,
                    "\uD83D\uDCAC Error while blocking user with id %s",
                    getInterlocutorId().value,
                )
                _actions.emit(BlockUserAction.Error(StringResources.chat_report_interlocutor_action_generic_error))
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * The launch is tracked before the id is checked, so failed attempts are tracked too.
     */
    fun launchQuickStart() {
        tracker.trackQuickStartLaunched()
        // Unlike blockUser, there is no filterNotNull here, so a missing id yields an Error at
        // once instead of waiting for one.
        getInterlocutorId()
            .take(1)
            .map {
                if (it == null) {
                    QuickStartState.Error(StringResources.chat_report_interlocutor_action_generic_error)
                } else {
                    QuickStartState.Success(UserId.Interlocutor(it))
                }
            }
            .onEach { state ->
                _quickStart.emit(state)
            }
            .catch { cause ->
                Logger.error(cause, "\uD83D\uDCAC Error while launching QuickStart flow")
                _quickStart.emit(QuickStartState.Error(StringResources.chat_report_interlocutor_action_generic_error))
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * There is no catch and no null fallback, so nothing is emitted until an id is present. The
     * collector ends after one emission or is cancelled along with viewModelScope.
     */
    fun navigateToPublicProfile() {
        getInterlocutorId()
            .filterNotNull()
            .take(1)
            .onEach {
                _navigation.emit(it)
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * Stores the channel information in the saved state.
     *
     * @param channelInfo the information of the channel to store
     */
    fun saveChannelInfo(channelInfo: ChannelInfo) {
        // Each write updates the matching getStateFlow, so the name and avatar flows refresh at
        // once. The typing status starts only after uuid, cid and interlocutor id are all set.
        savedStateHandle["extra_channel_interlocutor_name"] = channelInfo.interlocutorName
        savedStateHandle["extra_channel_cid"] = channelInfo.cid
        savedStateHandle["extra_channel_uuid"] = channelInfo.uuid
        savedStateHandle["extra_channel_interlocutor_avatar_url"] = channelInfo.interlocutorAvatarUrl
    }
}
