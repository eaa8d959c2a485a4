/*
 * Creates three linked objects: Retrofit generates the PlanningActionApi, that API and a
 * UserTokenRepository build a PlanningActionServiceImpl, and a Provider of the service feeds
 * PlanningActionProviderManager.
 */
package di.network;

import session.UserTokenRepository;

import java.util.Collections;

import javax.inject.Provider;
import retrofit2.Retrofit;

public class NetworkModule {
    public PlanningActionApi createApi(Retrofit retrofit) {
        return retrofit.create(PlanningActionApi.class);
    }

    public PlanningActionServiceImpl createPlanningActionService(UserTokenRepository userTokenRepository, PlanningActionApi planningActionApi) {
        return new PlanningActionServiceImpl(userTokenRepository, planningActionApi);
    }

    public PlanningActionProviderManager createPlanningActionProviderManager(Provider<PlanningActionServiceImpl> provider) {
        // The manager receives an immutable list that holds just this one provider.
        return new PlanningActionProviderManager(Collections.singletonList(provider));
    }
}
