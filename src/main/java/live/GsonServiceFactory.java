package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import android.content.Context;

import app.location.net.LocationUpdateCache;

import com.google.gson.Gson;

@SuppressWarnings("unused")
public final class GsonServiceFactory implements Provider2<LocationUpdateCache> {
  /**
   * Builds the cache from the given context and Gson through LiveModule, then passes it through
   * checkNotNull.
   */
  public static LocationUpdateCache provideStorage(Context context, Gson gson) {
    return Preconditions.checkNotNull(LiveModule.companion.provideLocationUpdateCache(context, gson));
  }
}
