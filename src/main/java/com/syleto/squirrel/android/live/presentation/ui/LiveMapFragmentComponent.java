package com.syleto.squirrel.android.live.presentation.ui;

/**
 * LiveMapFragmentBase casts generatedComponent() to this type, so generatedComponent() must return an implementation of it.
 */
public interface LiveMapFragmentComponent {
  void inject(LiveMapFragment fragment);
}
