package app.di3;

import android.app.Application;
import android.content.ContentResolver;

import provision.Preconditions;
import provision.Provider2;

public final class ContentResolverFactory implements Provider2<ContentResolver> {

  public static ContentResolver provide(Application application) {
    // The resolver is derived from the given application by the SystemModule singleton.
    return Preconditions.checkNotNull(SystemModule.INSTANCE.provideContentResolver(application));
  }

}
