package com.syleto.squirrel.android.ixrilin.presentation.ui;

/**
 * Hilt_IxriLinActivity casts its component to this type; a mismatch throws ClassCastException.
 */
public interface IxriLinActivityInjector {
  void inject(IxriLinActivity ixriLinActivity);
}
