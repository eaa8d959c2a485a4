package com.syleto.squirrel.common.maps.displaymap;

/**
 * LineMapInjectableActivity casts generatedComponent() to this type before injecting.
 */
public interface DisplayLineMapInjector {
  void injectDisplayLineMap(DisplayLineMapActivity activity);
}
