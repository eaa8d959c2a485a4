package com.syleto.squirrel.android.live.presentation.ui;

/**
 * LiveCarpoolActivityBase casts l0() to this type, so l0() must return an implementation of it.
 */
public interface LiveCarpoolComponent {
  void inject(LiveCarpoolActivity carpoolActivity);
}
