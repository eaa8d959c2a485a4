package com.syleto.squirrel.trip.common.linenotfound;

/**
 * Implemented by the generated component; TooFarResultActivityBase.inject casts to it and calls
 * it.
 */
public interface TooFarResultActivityInjector {
  void injectTooFarResultActivity(TooFarResultActivity activity);
}
