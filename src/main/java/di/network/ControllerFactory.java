/*
 * Builds a PlanningActionServiceImpl from a token repository and the API through NetworkModule,
 * and Preconditions.checkNotNull throws if the module returns null.
 */
package di.network;

import session.UserTokenRepository;

import dagger.internal.Preconditions;

public final class ControllerFactory {
    public static PlanningActionServiceImpl providePlanningActionService(NetworkModule networkModule, UserTokenRepository userTokenRepository, PlanningActionApi planningActionApi) {
        return Preconditions.checkNotNull(networkModule.createPlanningActionService(userTokenRepository, planningActionApi));
    }
}
