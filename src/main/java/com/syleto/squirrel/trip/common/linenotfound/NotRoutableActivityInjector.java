package com.syleto.squirrel.trip.common.linenotfound;

/**
 * Implemented by the generated component; NotRoutableActivityBase.inject casts to it and calls it.
 */
public interface NotRoutableActivityInjector {
  void injectNotRoutableActivity(NotRoutableActivity activity);
}
