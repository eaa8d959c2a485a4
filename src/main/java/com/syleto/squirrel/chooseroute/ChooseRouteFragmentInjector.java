/*
 * Hook through which the fragment component injects a ChooseRouteFragment's members.
 */
package com.syleto.squirrel.chooseroute;

public interface ChooseRouteFragmentInjector {
    void inject(ChooseRouteFragment target);
}
