/*
 * Two static setters assign a MessageDisplay and a MaintenanceCallbacks to CRMChannelActivity's
 * alerterHandler and commonNavigator fields.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

/**
 * Plain field setters.
 */
public final class CrmChannelActivityMembersInjector {
  public static void injectAlerterHandler(CRMChannelActivity instance, MessageDisplay alerterHandler) {
    // Any earlier value is overwritten, and null is stored unchanged.
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(CRMChannelActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
