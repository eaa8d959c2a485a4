/*
 * Gets the Application's ContentResolver via SystemModule; Dagger's checkNotNull throws
 * NullPointerException if it is null.
 */
package app.di3;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Preconditions;

public final class ContentResolverFactory {

  public static ContentResolver provide(Application application) {
    return Preconditions.checkNotNull(SystemModule.INSTANCE.provideContentResolver(application));
  }

}
