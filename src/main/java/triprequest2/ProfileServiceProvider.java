package triprequest2;

import retrofit2.Retrofit;

public final class ProfileServiceProvider
        implements En.c_2<TripRequestApi> {

    /**
     * Static, so callers need no provider instance; this method keeps no instance of its own
     * between calls.
     */
    public static TripRequestApi provide(Retrofit retrofit) {
        return En.e_2.d(TripRequestApiFactory.Companion.createTripRequestApi(retrofit));
    }
}
