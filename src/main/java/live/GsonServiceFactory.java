/*
 * Supplies the LocationUpdateCache that LiveModule builds from a Context and Gson, and throws a
 * NullPointerException when the provider returns null.
 */
package live;

import dagger.internal.Preconditions;

import android.content.Context;

import app.location.net.LocationUpdateCache;

import com.google.gson.Gson;

@SuppressWarnings("unused")
public final class GsonServiceFactory {
  public static LocationUpdateCache provideStorage(Context context, Gson gson) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideLiveDiskProvider(context, gson));
  }
}
