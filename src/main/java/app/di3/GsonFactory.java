/*
 * Creates Gson through GsonConfigurator.createGson; Dagger's checkNotNull rejects null.
 */
package app.di3;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

public final class GsonFactory {

  public static Gson provide(GsonConfigurator gsonConfigurator) {
    return Preconditions.checkNotNull(gsonConfigurator.createGson());
  }

}
