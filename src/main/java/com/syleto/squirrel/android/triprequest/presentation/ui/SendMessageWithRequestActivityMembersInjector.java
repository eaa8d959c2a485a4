/*
 * Static setters that write an alert display and a navigator directly into
 * SendMessageWithRequestActivity's non-private fields, one field per method, storing each value as
 * given.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui;

import androidx.core.os.MessageDisplay;
import app.network3.MaintenanceCallbacks;

public final class SendMessageWithRequestActivityMembersInjector {
  public static void injectAlerterHandler(SendMessageWithRequestActivity target, MessageDisplay param1) {
    target.alerterHandler = param1;
  }

  public static void injectCommonNavigator(SendMessageWithRequestActivity target, MaintenanceCallbacks param1) {
    target.commonNavigator = param1;
  }
}
