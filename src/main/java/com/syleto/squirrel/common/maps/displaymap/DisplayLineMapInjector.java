package com.syleto.squirrel.common.maps.displaymap;

/**
 * LineMapInjectableActivity casts l0() to this type before injecting.
 */
public interface DisplayLineMapInjector {
  void injectDisplayLineMap(DisplayLineMapActivity activity);
}
