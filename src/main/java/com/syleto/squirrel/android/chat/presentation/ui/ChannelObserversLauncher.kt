/*
 * Starts the channel screen's observers, each in its own coroutine in the caller's scope, so they
 * run side by side and are cancelled together with that scope. The message list, clicked-message
 * and send-message states go to the activity's matching handlers, and the channel title flow goes
 * to a navigation collector.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChannelObserversLauncher(
  private val activity: CarpoolerChannelActivity
) {

  fun launchObservers(coroutineScope: CoroutineScope) {
    // Each collect suspends until its flow ends, so sharing one coroutine would hold back every
    // collector after it.
    coroutineScope.launch {
      interlocutorNameObserver(activity = activity)
    }

    coroutineScope.launch {
      activity.interlocutorAvatarStateObserver()
    }

    coroutineScope.launch {
      activity.interlocutorStatusStateObserver()
    }

    coroutineScope.launch {
      activity.launchQuickStartStateObserver()
    }

    coroutineScope.launch {
      activity.blockInterlocutorStateObserver()
    }

    coroutineScope.launch {
      activity.interlocutorViewModel.channelTitle.collect(
        PublicProfileNavigationCollector(activity)
      )
    }

    coroutineScope.launch {
      activity.chatViewModel.chatMessagesState.collect {
        activity.onChannelMessagesStateChange(it)
      }
    }

    coroutineScope.launch {
      activity.chatViewModel.messageClickedState.collect {
        activity.onMessageClickedStateChange(it)
      }
    }

    coroutineScope.launch {
      activity.sendMessageViewModel.sendMessageState.collect {
        activity.onSendMessageStateChange(it)
      }
    }

    coroutineScope.launch {
      channelStateObserver(activity)
    }
  }
}
