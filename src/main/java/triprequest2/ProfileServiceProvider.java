/*
 * Supplies the trip request API from Retrofit through the shared factory singleton, throwing if
 * the factory returns null.
 */
package triprequest2;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ProfileServiceProvider {

    public static TripRequestApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(TripRequestApiFactory.INSTANCE.createTripRequestApi(retrofit));
    }
}
