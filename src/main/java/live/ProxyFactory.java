package live;

import java.lang.reflect.Proxy;

import referral.navigation.TripRequestNavigator;

public class ProxyFactory {

	// Every call on the returned navigator does nothing and returns null.
	TripRequestNavigator createProxy() {
		// A null result from a method with a primitive return type throws NullPointerException.
		return (TripRequestNavigator) Proxy.newProxyInstance(
				getClass().getClassLoader(),
				new Class[]{TripRequestNavigator.class},
				(proxy, method, args) -> null
		);
	}
}
