/*
 * Builds the payout dependencies: a memory cache, a Retrofit-created edge service, a network
 * provider picked by a feature flag, and a PayoutManager that takes both providers. The manager
 * receives them as Provider wrappers, so each provider is only fetched when its get() is called.
 */
package payout.di

import android.content.Context
import payout2.BasePayoutProvider
import payout2.PayoutEdgeService
import payout2.PayoutManager
import payout2.PayoutMemoryProvider
import payout2.RemoteTransferProvider
import session.UserTokenRepository
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import retrofit2.Retrofit
import javax.inject.Provider as Provider2

object PayoutModule {
    
    fun providePayoutCache(): PayoutMemoryProvider = PayoutMemoryProvider()

    fun providePayoutService(
        retrofit: Retrofit
    ): PayoutEdgeService = retrofit.create(PayoutEdgeService::class.java)

    fun providePayoutNetwork(
        userTokenNetProvider: UserTokenRepository,
        payoutEdgeService: PayoutEdgeService,
        featureFlagProvider: FeatureFlagProvider,
        context: Context
    ) : BasePayoutProvider =
        when {
            // When MOCK_TRANSACTIONS is enabled, RemoteTransferProvider is returned as the
            // BasePayoutProvider, and this is the only branch that uses the Context.
            featureFlagProvider.isEnabled(FeatureFlag.MOCK_TRANSACTIONS) -> {
                RemoteTransferProvider(userTokenNetProvider, payoutEdgeService, context)
            }
            else -> {
                BasePayoutProvider(userTokenNetProvider, payoutEdgeService)
            }
        }

    fun providePayoutRepository(
        payoutCacheProvider: Provider2<PayoutMemoryProvider>,
        payoutNetProvider: Provider2<BasePayoutProvider>
    ): PayoutManager {
        // Cache provider comes before the network provider.
        return PayoutManager(listOf(Provider2 { payoutCacheProvider.get() }, Provider2 { payoutNetProvider.get() }))
    }
}
