package triprequest2;

import retrofit2.Retrofit;

public final class LocationServiceProvider
        implements En.c_2<TripRequestRouteApi> {

    /**
     * Static, so callers need no provider instance; this method keeps no instance of its own
     * between calls.
     */
    public static TripRequestRouteApi provide(Retrofit retrofit) {
        return En.e_2.d(TripRequestApiFactory.Companion.createRouteApi(retrofit));
    }
}
