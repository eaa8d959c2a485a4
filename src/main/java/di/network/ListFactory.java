package di.network;

import inject.Factory;
import inject.Preconditions;
import providers.Provider;

public final class ListFactory implements Factory<PlanningActionProviderManager> {
    /**
     * The provider itself is passed on unresolved; no PlanningActionServiceImpl is created here.
     */
    public static PlanningActionProviderManager provideListHolder(NetworkModule networkModule, Provider<PlanningActionServiceImpl> provider) {
        return Preconditions.checkNotNull(networkModule.createListHolder(provider));
    }
}
