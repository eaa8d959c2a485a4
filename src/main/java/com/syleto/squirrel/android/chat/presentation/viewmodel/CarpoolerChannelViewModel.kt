/*
 * Works out which chat channel to show and exposes it as a ChannelState flow. On creation it reads
 * the channel uuid, cid, interlocutor name and avatar URL from the SavedStateHandle. If all four
 * are present, the state becomes Success at once; otherwise the channel is fetched by interlocutor
 * id. The fetch flow is wrapped by ChannelStateFlow, whose ChannelStateCollector turns each
 * repository result into a ChannelState written to the state field.
 */
package com.syleto.squirrel.android.chat.presentation.viewmodel

import O7.ChannelRepository
import S7.ChannelState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.CoroutineDispatcher
import dp.Flow
import dp.FlowCollector
import dp.MutableStateFlow
import dp.StateFlow
import dp.flowOn
import dp.launchIn
import q8.StringResources

internal class CarpoolerChannelViewModel(
    channelRepository: ChannelRepository,
    private val savedStateHandle: SavedStateHandle,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts as Loading, so collectors see Loading until init or the first repository result
     * replaces it.
     */
    private val state: MutableStateFlow<ChannelState> = MutableStateFlow(ChannelState.Loading)

    init {
        // The channel has to be fetched when any of the navigation extras is missing
        val isChannelFetchNeeded =
            listOf(getChannelCid(), getChannelUuid(), getInterlocutorName(), getInterlocutorAvatarUrl())
                .any { it == null }

        // A single missing extra is enough to trigger a fetch, even if the other three are
        // present.
        if (isChannelFetchNeeded) {
            // getInterlocutorId throws IllegalStateException here when the interlocutor id extra
            // is absent, so creating the view model fails.
            val channelFlow: Flow<ChannelRepository.Result> =
                channelRepository.getChannel(otherMemberId = getInterlocutorId())
            // Collected in viewModelScope, so collection stops when the view model is cleared;
            // flowOn moves the repository flow onto defaultDispatcher.
            ChannelStateFlow(
                upstream = channelFlow,
                model = this
            )
                .flowOn(defaultDispatcher)
                .launchIn(viewModelScope)
        } else {
            // The non-null assertions hold because the check above found all four extras non-null.
            state.value = ChannelState.Success(
                channelUuid = getChannelUuid()!!,
                channelCid = getChannelCid()!!,
                interlocutorName = getInterlocutorName()!!,
                interlocutorAvatarUrl = getInterlocutorAvatarUrl()!!
            )
        }
    }

    private fun getChannelUuid(): String? =
        savedStateHandle["extra_channel_uuid"]

    private fun getChannelCid(): String? =
        savedStateHandle["extra_channel_cid"]

    private fun getInterlocutorId(): String =
        checkNotNull(savedStateHandle.get<String>("extra_channel_interlocutor_id")) {
            "💬 Error while reading navigation input with the interlocutor id"
        }

    private fun getInterlocutorName(): String? =
        savedStateHandle["extra_channel_interlocutor_name"]

    private fun getInterlocutorAvatarUrl(): String? =
        savedStateHandle["extra_channel_interlocutor_avatar_url"]

    fun getState(): StateFlow<ChannelState> = state

    private class ChannelStateFlow(
        private val upstream: Flow<ChannelRepository.Result>,
        private val model: CarpoolerChannelViewModel
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(
                ChannelStateCollector(collector, model)
            )
        }
    }

    private class ChannelStateCollector(
        private val collector: FlowCollector<Unit>,
        private val model: CarpoolerChannelViewModel
    ) : FlowCollector<ChannelRepository.Result> {
        /**
         * Error and NotFound both become the same generic error message, and a Loading result sets
         * the state back to Loading.
         */
        override suspend fun emit(value: ChannelRepository.Result) {
            model.state.value =
                when (value) {
                    is ChannelRepository.Result.Error -> ChannelState.Error(StringResources.generic_error)
                    is ChannelRepository.Result.Loading -> ChannelState.Loading
                    is ChannelRepository.Result.NotFound -> ChannelState.Error(StringResources.generic_error)
                    is ChannelRepository.Result.Found -> ChannelState.Success(
                        channelUuid = value.info.uuid,
                        channelCid = value.info.cid,
                        interlocutorName = value.info.interlocutorName,
                        interlocutorAvatarUrl = value.info.interlocutorAvatarUrl
                    )
                }
            // Downstream only receives Unit as a tick; the real output is the write to model.state
            // above.
            collector.emit(Unit)
        }
    }
}
