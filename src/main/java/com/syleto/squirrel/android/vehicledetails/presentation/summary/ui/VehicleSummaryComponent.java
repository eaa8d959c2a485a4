/*
 * Injection entry point that fills a VehicleSummaryActivity's dependency fields.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui;

public interface VehicleSummaryComponent {
  void inject(VehicleSummaryActivity activity);
}
