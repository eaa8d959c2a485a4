package com.syleto.squirrel.trip.common.linenotfound;

/**
 * Implemented by the generated component; TooCloseResultActivityBase.inject casts to it and calls
 * it.
 */
public interface TooCloseResultActivityInjector {
  void injectTooCloseResultActivity(TooCloseResultActivity activity);
}
