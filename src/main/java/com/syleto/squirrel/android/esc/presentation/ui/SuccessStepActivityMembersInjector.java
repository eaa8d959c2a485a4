/*
 * A single static setter that assigns a MaintenanceCallbacks directly to a SuccessStepActivity
 * field.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import app.network3.MaintenanceCallbacks;

public final class SuccessStepActivityMembersInjector {
  public static void injectCommonNavigator(SuccessStepActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
