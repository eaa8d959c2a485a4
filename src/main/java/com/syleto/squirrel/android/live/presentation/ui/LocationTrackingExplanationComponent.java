package com.syleto.squirrel.android.live.presentation.ui;

/**
 * LocationTrackingExplanationActivityBase casts generatedComponent() to this type, so generatedComponent() must return an
 * implementation of it.
 */
public interface LocationTrackingExplanationComponent {
  void inject(LocationTrackingExplanationActivity explanationActivity);
}
