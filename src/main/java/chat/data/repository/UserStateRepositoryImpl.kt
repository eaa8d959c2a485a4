package chat.data.repository

import app.chat3.UserStateRepository
import app.chat3.UserStateRepository.ChatFeatureStatus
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
class UserStateRepositoryImpl(
    private val userStateDatasource: UserStateDatasource,
) : UserStateRepository {

    /**
     * Pending states never reach collectors. They map to null and are dropped, so only settled
     * results are emitted.
     */
    override fun getChatFeatureStatus(): Flow<ChatFeatureStatus> {
        return userStateDatasource.getUserState()
            .onStart {
                // This runs on every new collection, before the first value.
                logInfo(logger, "💬 Fetching the chat feature status")
            }
            .map { userState ->
                userState.toChatFeatureStatus()
            }
            .filterNotNull()
    }

    /**
     * Returns null only for Pending. Every other case produces a status.
     */
    private fun UserStateDatasource.UserStateResult.toChatFeatureStatus(): ChatFeatureStatus? {
        return when (this) {
            is UserStateDatasource.UserStateResult.Pending -> {
                // Do nothing
                null
            }
            is UserStateDatasource.UserStateResult.Error -> {
                ChatFeatureStatus.ChatFeatureError
            }
            is UserStateDatasource.UserStateResult.InvalidAuthToken -> {
                ChatFeatureStatus.ChatFeatureInvalidAuthToken
            }
            is UserStateDatasource.UserStateResult.Success -> {
                ChatFeatureStatus.ChatFeatureSuccess(this.userState.chatFeatureEnabled)
            }
        }
    }

    companion object {
        private val logger: Logger = Logger.getLogger(UserStateRepositoryImpl::class.java.simpleName)
    }
}
