package app.api;

import retrofit2.Retrofit;

public final class ApiProvider implements En.c_2<UserApi> {

    /**
     * Builds the UserApi from retrofit, then returns it through En.e_2.d.
     */
    public static UserApi provideApi(Retrofit retrofit) {
        return En.e_2.d(UserApiFactory.INSTANCE.createUserApi(retrofit));
    }

}
