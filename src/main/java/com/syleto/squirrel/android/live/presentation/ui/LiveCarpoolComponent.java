package com.syleto.squirrel.android.live.presentation.ui;

/**
 * LiveCarpoolActivityBase casts generatedComponent() to this type, so generatedComponent() must return an implementation of it.
 */
public interface LiveCarpoolComponent {
  void inject(LiveCarpoolActivity carpoolActivity);
}
