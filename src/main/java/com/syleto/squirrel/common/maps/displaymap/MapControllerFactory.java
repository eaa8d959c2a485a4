package com.syleto.squirrel.common.maps.displaymap;

import app.map.MapHost;

import com.syleto.squirrel.common.BaseActivity;

public final class MapControllerFactory implements En.c_2<MapHost> {
  public static MapHost provideMapController(DisplayMapHelper module, BaseActivity<?> activity) {
    // The module builds the map host for the given activity.
    return En.e_2.d(module.provideMapController(activity));
  }
}
