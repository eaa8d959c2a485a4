/*
 * Hands every channel state the flow emits straight to the activity's emitChannelState, in
 * emission order.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import model.ChannelState

internal class ChannelStateCollector(private val activity: CarpoolerChannelActivity) :
    FlowCollector<ChannelState> {
  override suspend fun emit(value: ChannelState) {
    activity.emitChannelState(value)
  }
}
