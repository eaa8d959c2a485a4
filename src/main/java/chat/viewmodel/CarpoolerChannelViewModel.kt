/*
 * Turns the carpooler chat navigation input held in saved state into one observable channel state
 * for the screen. When the input already carries channel details, they are emitted once as
 * success. Otherwise the repository's direct channel with the interlocutor is watched, and each
 * result is mapped to success or a generic error. A newer input cancels the previous observation,
 * and any upstream exception is logged and replaced by a single error state. The work runs on the
 * injected dispatcher and is held in viewModelScope, starting from Initial.
 */
package chat.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat3.ChatChannelRepository
import app.trip.bot.ChannelState2
import chat.navigation.ChatChannelCarpoolerNavigationContract
import chat.navigation.chatChannelCarpoolerInput
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.Logger2
import app.chat3.ChatChannelRepository.ChannelResult as ChannelResultAlias
import app.chat2.ChatChannelData as ChatChannelDataAlias
import app.trip.bot.ChannelInfo as ChannelInfoAlias
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput.WithChannelInfo

class CarpoolerChannelViewModel(
    savedStateHandle: SavedStateHandle,
    private val channelRepository: ChatChannelRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * flowOn moves the input mapping and repository work onto defaultDispatcher. catch only covers
     * the operators above it, so once it emits the error the flow completes and later inputs are
     * no longer processed.
     */
    private val channelState = savedStateHandle.chatChannelCarpoolerInput
        .filterNotNull()
        .flatMapLatest { input ->
            when (input) {
                is ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo ->
                    observeInterlocutorChannel(input.interlocutorId)
                is ChatChannelCarpoolerNavigationContract.NavigationInput.WithChannelInfo ->
                    flowOf(ChannelState2.Success(input.toChannelInfo()))
            }
        }
        .catch { exception ->
            Logger2.error(exception, "💬 Error while fetching carpooler's chat channel info")

            // Show generic error
            emit(ChannelState2.Error(resId = app.quickstart.common.R.id.uikit_buttonA1))
        }
        .flowOn(defaultDispatcher)
        .stateInDefault(
            scope = viewModelScope,
            initialValue = ChannelState2.Initial,
        )

    fun getChannelState() = channelState

    /**
     * Failed and unauthenticated results map to the same generic error, so the screen cannot tell
     * them apart.
     */
    private fun observeInterlocutorChannel(interlocutorId: String): Flow<ChannelState2> =
        channelRepository.watchDirectChannel(interlocutorId)
            .map { result ->
                when (result) {
                    is ChannelResultAlias.ChannelError,
                    is ChannelResultAlias.ChannelUnauthenticated -> {
                        // Show generic error
                        ChannelState2.Error(resId = app.quickstart.common.R.id.uikit_buttonA1)
                    }
                    is ChannelResultAlias.ChannelSuccess -> {
                        ChannelState2.Success(
                            channelInfo = result.chatChannel.toChannelInfo(),
                        )
                    }
                }
            }

    /**
     * The repository's id becomes channelUuid, and the other fields copy across by name.
     */
    private fun ChatChannelDataAlias.toChannelInfo(): ChannelInfoAlias =
        ChannelInfoAlias(
            channelUuid = id,
            channelCid = cid,
            interlocutorId = interlocutorId,
            interlocutorName = interlocutorName,
            interlocutorAvatarUrl = interlocutorAvatarUrl,
        )

    /**
     * Builds the same ChannelInfo from navigation arguments, so both input kinds reach the screen
     * in one shape.
     */
    private fun WithChannelInfo.toChannelInfo(): ChannelInfoAlias =
        ChannelInfoAlias(
            channelUuid = channelUuid,
            channelCid = channelCid,
            interlocutorId = interlocutorId,
            interlocutorName = interlocutorName,
            interlocutorAvatarUrl = interlocutorAvatarUrl,
        )

}
