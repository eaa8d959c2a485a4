/*
 * Implemented by the activity component to inject CarpoolerAvailabilitiesActivity's members.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities;

public interface AvailabilitiesInjector {
  void injectActivity(CarpoolerAvailabilitiesActivity activity);
}
