/*
 * Hook through which the activity component injects a ChooseRouteForTripActivity's members.
 */
package com.syleto.squirrel.chooseroute;

public interface ChooseRouteForTripActivityInjector {
    void inject(ChooseRouteForTripActivity target);
}
