/*
 * Supplies the route API by asking the shared factory singleton to build it from Retrofit; a null
 * result throws.
 */
package triprequest2;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class LocationServiceProvider {

    public static TripRequestRouteApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(TripRequestApiFactory.INSTANCE.createRouteApi(retrofit));
    }
}
