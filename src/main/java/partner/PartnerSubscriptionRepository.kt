/*
 * Contract that exposes a partner subscription as a flow, wrapping the app-level subscription
 * state on success and reporting an invalid auth token separately from generic errors.
 */
package partner

import kotlinx.coroutines.flow.Flow

public interface PartnerSubscriptionRepository {

    public fun observeSubscription(isFromHubScreen: Boolean): Flow<SubscriptionState>

    public sealed interface SubscriptionState {

        public data object Error : SubscriptionState

        public data class Success(
            public val partnerSubscriptionState: app.subscription.SubscriptionState,
        ) : SubscriptionState

        public data object InvalidAuthToken : SubscriptionState
    }
}
