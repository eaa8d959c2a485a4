package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui;

import app.network3.MaintenanceCallbacks;

public final class VehicleDetailsEditionMembersInjector implements sn.b_2<VehicleDetailsEditionActivity> {
  /**
   * Assigns commonNavigator directly, without checking param1 for null.
   */
  public static void injectField(VehicleDetailsEditionActivity target,
      MaintenanceCallbacks param1) {
    target.commonNavigator = param1;
  }
}
