/*
 * Supplies the proxy TripRequestNavigator from ProxyFactory; Proxy.newProxyInstance does not
 * return null, so the check does not fail.
 */
package live;

import dagger.internal.Preconditions;

import referral.navigation.TripRequestNavigator;

@SuppressWarnings("unused")
public final class ProxyProviderFactory {
  public static TripRequestNavigator provideProxy(ProxyFactory proxyFactory) {
    return Preconditions.checkNotNull(proxyFactory.createProxy());
  }
}
