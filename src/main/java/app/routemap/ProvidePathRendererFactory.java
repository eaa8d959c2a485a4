package app.routemap;

import En.c_2;
import En.e_2;

import android.content.Context;

public final class ProvidePathRendererFactory implements c_2<PathRenderer> {
  /**
   * Provides the PathRenderer that MapModule builds from context, passed through e_2.d.
   */
  public static PathRenderer providePathRenderer(MapModule mapModule, Context context) {
    return e_2.d(mapModule.providePathPolylineFactory(context));
  }
}
