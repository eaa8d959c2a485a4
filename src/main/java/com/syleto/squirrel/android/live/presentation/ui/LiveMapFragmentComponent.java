package com.syleto.squirrel.android.live.presentation.ui;

/**
 * LiveMapFragmentBase casts l0() to this type, so l0() must return an implementation of it.
 */
public interface LiveMapFragmentComponent {
  void inject(LiveMapFragment fragment);
}
