/*
 * Has NetworkModule wrap a PlanningActionServiceImpl provider into a
 * PlanningActionProviderManager, and Preconditions.checkNotNull rejects a null result before it is
 * returned.
 */
package di.network;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListFactory {
    public static PlanningActionProviderManager providePlanningActionProviderManager(NetworkModule networkModule, Provider<PlanningActionServiceImpl> provider) {
        return Preconditions.checkNotNull(networkModule.createPlanningActionProviderManager(provider));
    }
}
