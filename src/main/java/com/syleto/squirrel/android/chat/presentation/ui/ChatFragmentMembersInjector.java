/*
 * Each method assigns one dependency to a ChatChannelsFragment field with no checks, so each field
 * holds whatever was passed last, null included.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import chat.tracking.MessagingAnalytics;

/**
 * Static setters that write straight into fragment fields.
 */
public final class ChatFragmentMembersInjector {
  public static void injectAlerterHandler(ChatChannelsFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ChatChannelsFragment instance,
      MaintenanceCallbacks commonNavigator) {
    // This takes a MaintenanceCallbacks but stores it in the field named commonNavigator.
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(ChatChannelsFragment instance, MessagingAnalytics tracker) {
    instance.tracker = tracker;
  }
}
