package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import android.content.Context;

import live.location.LocationCallbacks;

@SuppressWarnings("unused")
public final class LocationCallbacksFactory implements Provider2<LocationCallbacks> {
  /**
   * Builds the callbacks from the given context through the LiveModule companion.
   */
  public static LocationCallbacks provideService(Context context) {
    return Preconditions.checkNotNull(LiveModule.companion.provideLocationCallbacks(context));
  }
}
