package app.di3;

import com.google.gson.Gson;

import provision.Preconditions;
import provision.Provider2;

public final class GsonFactory implements Provider2<Gson> {

  public static Gson provide(GsonConfigurator gsonConfigurator) {
    // Each call runs createGson, which repeats the global registrations.
    return Preconditions.checkNotNull(gsonConfigurator.createGson());
  }

}
