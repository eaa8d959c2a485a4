/*
 * Assigns a MaintenanceCallbacks straight into EscActivity's commonNavigator field, which must be
 * visible within this package.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import app.network3.MaintenanceCallbacks;


public final class EscActivityMembersInjector {

  public static void injectCommonNavigator(EscActivity instance, MaintenanceCallbacks dispatcher) {
    instance.commonNavigator = dispatcher;
  }
}
