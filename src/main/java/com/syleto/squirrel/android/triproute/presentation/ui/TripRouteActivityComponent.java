/*
 * Injection entry point that fills a TripRouteActivity's dependency fields.
 */
package com.syleto.squirrel.android.triproute.presentation.ui;

public interface TripRouteActivityComponent {
  void inject(TripRouteActivity activity);
}
