package com.syleto.squirrel.android.chat.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import chat.tracking.MessagingAnalytics;

/**
 * Static setters that write straight into fragment fields. The method names differ from the fields
 * they set, so go by the assignment.
 */
public final class ChatFragmentMembersInjector {
  public static void injectTracker(ChatChannelsFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectViewModelFactory(ChatChannelsFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectNavigator(ChatChannelsFragment instance, MessagingAnalytics tracker) {
    instance.tracker = tracker;
  }
}
