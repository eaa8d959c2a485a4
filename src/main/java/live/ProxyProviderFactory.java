package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import referral.navigation.TripRequestNavigator;

@SuppressWarnings("unused")
public final class ProxyProviderFactory implements Provider2<TripRequestNavigator> {
  /**
   * Every call on the returned navigator does nothing, as the given ProxyFactory builds it.
   */
  public static TripRequestNavigator provideProxy(ProxyFactory proxyFactory) {
    return Preconditions.checkNotNull(proxyFactory.createProxy());
  }
}
