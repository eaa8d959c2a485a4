/*
 * Subscribes the activity to channelViewModel's channel state, routing each value through
 * emitChannelState and applyChannelState to onChannelStateChange.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import model.ChannelState

/**
 * This observer reads channelViewModel, while the other observers here read viewModel.
 */
internal suspend fun observeChannelState(activity: CarpoolerChannelActivity) {
  activity.channelViewModel.channelState.collect(ChannelStateCollector(activity))
}

internal suspend fun CarpoolerChannelActivity.emitChannelState(state: ChannelState) {
  applyChannelState(state)
}

private fun CarpoolerChannelActivity.applyChannelState(state: ChannelState) {
  onChannelStateChange(state)
}
