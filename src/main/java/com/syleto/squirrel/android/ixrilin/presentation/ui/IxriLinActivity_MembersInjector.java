/*
 * Assigns the given MaintenanceCallbacks directly to IxriLinActivity's commonNavigator field with
 * no checks, so a null argument is stored as null.
 */
package com.syleto.squirrel.android.ixrilin.presentation.ui;

import app.network3.MaintenanceCallbacks;

public final class IxriLinActivity_MembersInjector {
  public static void injectCommonNavigator(IxriLinActivity instance, MaintenanceCallbacks presenter) {
    instance.commonNavigator = presenter;
  }
}
