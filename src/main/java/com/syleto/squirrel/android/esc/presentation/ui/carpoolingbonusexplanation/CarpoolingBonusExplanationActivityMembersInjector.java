/*
 * Static setters that assign a MessageDisplay and a MaintenanceCallbacks directly to a
 * CarpoolingBonusExplanationActivity's fields, one field per call, without null checks.
 */
package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;


public final class CarpoolingBonusExplanationActivityMembersInjector {
  public static void injectAlerterHandler(CarpoolingBonusExplanationActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(CarpoolingBonusExplanationActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
