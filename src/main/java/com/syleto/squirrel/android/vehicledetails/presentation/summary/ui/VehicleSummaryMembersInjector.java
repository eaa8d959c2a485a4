package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui;

import app.network3.MaintenanceCallbacks;

public final class VehicleSummaryMembersInjector {
  /**
   * Assigns commonNavigator directly, without checking param1 for null.
   */
  public static void injectField(VehicleSummaryActivity target, MaintenanceCallbacks param1) {
    target.commonNavigator = param1;
  }
}
