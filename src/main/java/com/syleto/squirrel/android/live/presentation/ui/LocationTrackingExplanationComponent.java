package com.syleto.squirrel.android.live.presentation.ui;

/**
 * LocationTrackingExplanationActivityBase casts l0() to this type, so l0() must return an
 * implementation of it.
 */
public interface LocationTrackingExplanationComponent {
  void inject(LocationTrackingExplanationActivity explanationActivity);
}
