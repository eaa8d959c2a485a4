/*
 * Supplies the LocationCallbacks that LiveModule builds from a Context, throwing when that
 * provider returns null.
 */
package live;

import dagger.internal.Preconditions;

import android.content.Context;

import live.location.LocationCallbacks;

@SuppressWarnings("unused")
public final class LocationCallbacksFactory {
  public static LocationCallbacks provideService(Context context) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideContextLocationService(context));
  }
}
