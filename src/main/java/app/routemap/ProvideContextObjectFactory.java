package app.routemap;

import En.c_2;
import En.e_2;

import android.content.Context;

public final class ProvideContextObjectFactory implements c_2<LegPolylineRenderer> {
  /**
   * Provides the LegPolylineRenderer that MapModule builds from context, passed through e_2.d.
   */
  public static LegPolylineRenderer provideContextObject(MapModule mapModule, Context context) {
    return e_2.d(mapModule.provideLegPolylineFactory(context));
  }
}
