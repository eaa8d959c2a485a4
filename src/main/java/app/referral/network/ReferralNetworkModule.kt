/*
 * Wires referral networking by hand. Retrofit creates the edge service, the edge service and the
 * user token repository form a ReferralRepository, and a Provider of that repository becomes the
 * manager's only source.
 */
package app.referral.network

import javax.inject.Provider
import referral2.ReferralEdgeService
import referral2.ReferralManager
import referral2.ReferralRepository
import retrofit2.Retrofit
import session.UserTokenRepository

/**
 * Module for referral dependencies
 *
 */
class ReferralNetworkModule {
  fun createReferralEdgeService(retrofit: Retrofit): ReferralEdgeService {
    return retrofit.create(ReferralEdgeService::class.java)
  }

  fun createReferralNetProvider(
    userTokenNetProvider: UserTokenRepository,
    referralEdgeService: ReferralEdgeService,
  ): ReferralRepository {
    return ReferralRepository(userTokenNetProvider, referralEdgeService)
  }

  /**
   * The Provider is passed without calling get, so this method builds no repository itself.
   */
  fun createReferralProviderManager(referralNetProviderLazy: Provider<ReferralRepository>): ReferralManager {
    return ReferralManager(mutableListOf(referralNetProviderLazy))
  }
}
