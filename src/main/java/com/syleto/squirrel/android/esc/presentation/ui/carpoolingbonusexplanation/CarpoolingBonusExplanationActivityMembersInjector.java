package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;
import sn.b_2;

/**
 * Static setters assign each field directly with no null check; target fields must stay visible
 * within this package.
 */
public final class CarpoolingBonusExplanationActivityMembersInjector implements b_2<CarpoolingBonusExplanationActivity> {
  public static void injectAlerterHandler(CarpoolingBonusExplanationActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(CarpoolingBonusExplanationActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
