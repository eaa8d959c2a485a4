package com.syleto.squirrel.android.chat.presentation.ui;

import referral.navigation.TripRequestNavigator;

import androidx.core.os.MessageDisplay;
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;

/**
 * injectTracker writes alerterHandler and injectConfig writes commonNavigator. Go by the
 * fields assigned, not the names.
 */
public final class CarpoolerChannelActivityMembersInjector {
  public static void injectTracker(CarpoolerChannelActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectConfig(CarpoolerChannelActivity instance,
      TripRequestNavigator tripRequestNavigator) {
    instance.commonNavigator = tripRequestNavigator;
  }

  public static void injectChatMessageState(CarpoolerChannelActivity instance,
      PushNotificationChatMessageState chatMessageState) {
    instance.chatMessageState = chatMessageState;
  }
}
