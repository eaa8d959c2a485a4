package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import app.location.net.LocationUpdateCache;
import io.reactivex.F_2;
import providers.InstanceProvider;

@SuppressWarnings("unused")
public final class RxSubjectFactory implements Provider2<F_2<LocationUpdateCache>> {
  /**
   * Hands the cache provider, not a cache, to LiveModule. The returned value goes through
   * checkNotNull.
   */
  public static F_2<LocationUpdateCache> provideSubject(InstanceProvider<LocationUpdateCache> locationUpdateCacheProvider) {
    return Preconditions.checkNotNull(LiveModule.companion.provideLocationUpdateCacheSingle(locationUpdateCacheProvider));
  }
}
