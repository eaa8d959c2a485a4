/*
 * Static setters write dependencies straight into CarpoolerChannelActivity fields, one field per
 * method; injectChatMessageState writes chatMessageState.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

import referral.navigation.TripRequestNavigator;

import androidx.core.os.MessageDisplay;
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;

/**
 * injectAlerterHandler writes alerterHandler and injectCommonNavigator writes commonNavigator.
 */
public final class CarpoolerChannelActivityMembersInjector {
  public static void injectAlerterHandler(CarpoolerChannelActivity instance, MessageDisplay alerterHandler) {
    // There is no null check, so a null argument is stored as is, and each call replaces the
    // previous value.
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(CarpoolerChannelActivity instance,
      TripRequestNavigator tripRequestNavigator) {
    // The TripRequestNavigator argument is stored in the field named commonNavigator.
    instance.commonNavigator = tripRequestNavigator;
  }

  public static void injectChatMessageState(CarpoolerChannelActivity instance,
      PushNotificationChatMessageState chatMessageState) {
    instance.chatMessageState = chatMessageState;
  }
}
