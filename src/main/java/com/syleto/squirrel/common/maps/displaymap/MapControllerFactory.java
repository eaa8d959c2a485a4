/*
 * Supplies the map host by asking the helper module for the activity's map container; a null
 * result fails the not-null check.
 */
package com.syleto.squirrel.common.maps.displaymap;

import dagger.internal.Preconditions;

import app.map.MapHost;

import com.syleto.squirrel.common.BaseActivity;

public final class MapControllerFactory {
  public static MapHost provideMapController(DisplayMapHelper module, BaseActivity<?> activity) {
    return Preconditions.checkNotNullFromProvides(module.getMapContainer(activity));
  }
}
