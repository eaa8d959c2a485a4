package app.routemap;

import En.c_2;
import En.e_2;

import android.content.Context;

public final class ProvideZoneRendererFactory implements c_2<ZoneRenderer> {
  /**
   * Provides the ZoneRenderer that MapModule builds from context, passed through e_2.d.
   */
  public static ZoneRenderer provideZoneRenderer(MapModule mapModule, Context context) {
    return e_2.d(mapModule.provideZoneCircleFactory(context));
  }
}
