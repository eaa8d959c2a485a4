package com.syleto.squirrel.common.maps.displaymap;

/**
 * ZoneMapInjectableActivity casts generatedComponent() to this type before injecting.
 */
public interface DisplayZoneMapInjector {
  void injectDisplayZoneMap(DisplayZoneMapActivity activity);
}
