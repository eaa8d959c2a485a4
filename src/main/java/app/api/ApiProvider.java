package app.api;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ApiProvider {

    /**
     * Builds the UserApi from retrofit, then returns it through Preconditions.checkNotNullFromProvides.
     */
    public static UserApi provideApi(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(UserApiFactory.INSTANCE.createUserApi(retrofit));
    }

}
