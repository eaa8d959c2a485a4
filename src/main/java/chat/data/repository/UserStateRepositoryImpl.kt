/*
 * Turns the user-state stream into a flow of chat feature results. Each emission becomes a success
 * carrying the chat-enabled flag, an error or an invalid-token result, and pending emissions are
 * dropped.
 */
package chat.data.repository

import app.chat3.FeatureRepository
import app.chat3.FeatureRepository.FeatureResult
import app.network3.logInfo
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import user.state.UserStateDatasource

/**
 * Implementation of [UserStateRepository] that fetches the state of a user's chat feature.
 */
internal class UserStateRepositoryImpl(
    private val userStateDatasource: UserStateDatasource,
) : FeatureRepository {

    override fun watchChatFeatureEnabled(): Flow<FeatureResult> {
        // filterNotNull removes the null produced for Pending, so collectors see only settled
        // states. An upstream that emits nothing but Pending yields an empty flow.
        return userStateDatasource.getUserState()
            .onStart {
                logger.logInfo("💬 Fetching the chat feature status")
            }
            .map { userState ->
                userState.toChatFeatureStatus()
            }
            .filterNotNull()
    }

    /**
     * Returns null only for Pending; every other outcome maps one-to-one onto a FeatureResult.
     */
    private fun UserStateDatasource.UserStateResult.toChatFeatureStatus(): FeatureResult? {
        return when (this) {
            is UserStateDatasource.UserStateResult.Pending -> {
                // Do nothing
                null
            }
            is UserStateDatasource.UserStateResult.Error -> {
                FeatureResult.FeatureError
            }
            is UserStateDatasource.UserStateResult.InvalidAuthToken -> {
                FeatureResult.FeatureInvalidAuthToken
            }
            is UserStateDatasource.UserStateResult.Success -> {
                // For example, a Success whose userState has isChatEnabled false becomes
                // FeatureSuccess(false), which is still a success and not an error.
                FeatureResult.FeatureSuccess(this.userState.isChatEnabled)
            }
        }
    }

    companion object {
        private val logger: Logger = Logger.getLogger(UserStateRepositoryImpl::class.java.simpleName)
    }
}
