/*
 * Supplies a Single of LocationUpdateCache that LiveModule builds around a Provider of the cache;
 * a null result from the module method throws.
 */
package live;

import dagger.internal.Preconditions;

import app.location.net.LocationUpdateCache;
import io.reactivex.Single;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class RxSubjectFactory {
  public static Single<LocationUpdateCache> provideSubject(Provider<LocationUpdateCache> locationUpdateCacheProvider) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideDiskSingle(locationUpdateCacheProvider));
  }
}
