/*
 * Writes the given MaintenanceCallbacks into a LocationTrackingExplanationActivity's field, with
 * no null check, overwriting any earlier value.
 */
package com.syleto.squirrel.android.live.presentation.ui;

import app.network3.MaintenanceCallbacks;

public final class LocationTrackingExplanationActivityMembersInjector {
  public static void injectMaintenanceCallbacks(LocationTrackingExplanationActivity instance,
      MaintenanceCallbacks maintenanceCallbacks) {
    instance.maintenanceCallbacks = maintenanceCallbacks;
  }
}
