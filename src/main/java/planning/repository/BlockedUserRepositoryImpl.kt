/*
 * Implements SubscriptionChecker by sending the given user id to the blocked-users API's blockUser
 * call through the authenticated call handler. It then turns the handler's three outcomes into
 * subscription results.
 */
package planning.repository

import app.blockeduser.BlockedUsersApi
import app.carpool3.SubscriptionChecker
import app.network.TalveNorApiCallHandler
import java.util.logging.Logger

class BlockedUserRepositoryImpl constructor(
    private val blockedUserApi: BlockedUsersApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler
) : SubscriptionChecker {
    /**
     * Suspends until the authenticated call finishes. The log line uses CONFIG level, so under
     * java.util.logging's default INFO threshold it is not printed.
     */
    override suspend fun checkSubscription(userId: String): SubscriptionChecker.SubscriptionResult {
        logger.config("📅 Invoking the remote API to block user `$userId` for the authenticated user")

        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            blockedUserApi.blockUser(userId)
        }
        // No else branch, so the three handler outcomes are covered exhaustively. API error gives
        // UnsubscribedResult, invalid token gives SubscribedResult, and success gives
        // LoadingSubscriptionResult.
        return when (apiResult) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> SubscriptionChecker.SubscriptionResult.UnsubscribedResult
            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> SubscriptionChecker.SubscriptionResult.SubscribedResult
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> SubscriptionChecker.SubscriptionResult.LoadingSubscriptionResult

        }
    }
    companion object {
        /**
         * One logger, named by the simple class name, shared by all instances.
         */
        private val logger = Logger.getLogger(BlockedUserRepositoryImpl::class.java.simpleName)
    }
}
