/*
 * Contract for linking an external subscription provider, either directly or with given access and
 * refresh tokens, with each attempt's progress reported as a flow of link states.
 */
package partner

import app.subscription.SubscriptionProvider
import kotlinx.coroutines.flow.Flow

public interface PartnerRepository {
    public fun linkPartner(externalPartner: SubscriptionProvider): Flow<LinkState>
    public fun linkPartnerWithTokens(
        externalPartner: SubscriptionProvider,
        accessToken: String,
        refreshToken: String,
    ): Flow<LinkState>

    public sealed interface LinkState {
        public data object Progress : LinkState

        public data object Error : LinkState

        public data object Success : LinkState

        // Kept apart from the generic Error case.
        public data object InvalidAuthToken : LinkState
    }
}
