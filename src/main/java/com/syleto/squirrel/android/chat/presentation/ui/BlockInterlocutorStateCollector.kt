/*
 * Hands every block-interlocutor state the flow emits straight to the activity's emitBlockState,
 * in emission order, unchanged.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import model.BlockInterlocutorUiState

internal class BlockInterlocutorStateCollector(private val activity: CarpoolerChannelActivity) :
    FlowCollector<BlockInterlocutorUiState> {
  override suspend fun emit(state: BlockInterlocutorUiState) {
    activity.emitBlockState(state)
  }
}
