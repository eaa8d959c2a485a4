/*
 * Injection entry point filling a VehicleDetailsEditionActivity's dependency fields.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui;

public interface VehicleDetailsEditionComponent {
  void inject(VehicleDetailsEditionActivity activity);
}
