package com.syleto.squirrel.android.esc.presentation.ui;

import app.network3.MaintenanceCallbacks;

import injection.MembersInjector;

/**
 * The one setter writes the MaintenanceCallbacks into the commonNavigator field.
 */
public final class EscActivityMembersInjector implements MembersInjector<EscActivity> {

  public static void injectDispatcher(EscActivity instance, MaintenanceCallbacks dispatcher) {
    instance.commonNavigator = dispatcher;
  }
}
