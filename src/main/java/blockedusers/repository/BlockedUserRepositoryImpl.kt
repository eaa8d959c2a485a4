/*
 * Exposes the blocked-users remote API through the repository interface, sending each call through
 * the authenticated call handler and turning its error, invalid-token and success outcomes into
 * repository values. observeState gives a cold flow that emits Progress and then one final state,
 * with the response mapped to domain models. fetchBlockedUsers is a one-shot suspending call that
 * asks the API to unblock the given user and reports only the outcome. No state is kept between
 * calls.
 */
package blockedusers.repository

import app.blockeduser.BlockedUsersApi
import app.blockeduser.RemoteBlockedUser
import app.blockeduser.RemoteBlockedUsersResponse
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import blockedusers.BlockedUserProfile
import blockedusers.BlockedUsersDetails
import blockedusers2.BlockedUsersRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger

/**
 * The concrete implementation of the [BlockedUsersRepository]
 */
class BlockedUserRepositoryImpl(
    private val blockedUserApi: BlockedUsersApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : BlockedUsersRepository {

    /**
     * One logger, named by the class's simple name, is shared by every instance.
     */
    companion object {
        /** The logger for this class */
        private val LOGGER: Logger = Logger.getLogger(BlockedUserRepositoryImpl::class.java.simpleName)
    }

    /**
     * Maps the [RemoteBlockedUser] to it's model representation
     * @param remote The remote blocked user representation
     */
    private fun toBlockedUserModel(remote: RemoteBlockedUser) =
        BlockedUserProfile(remote.uuid, remote.firstName, remote.description, remote.photoLocation)

    /**
     * Maps the [RemoteBlockedUsersResponse] to it's model representation
     * @param response The blocked users response object
     */
    private fun toBlockedUsersModel(
        response: RemoteBlockedUsersResponse
    ) = BlockedUsersDetails(
        response.title,
        response.subtitle,
        response.actionTitle,
        response.blockedUsers.map { toBlockedUserModel(it) })

    /**
     * Each new collection runs a fresh network call and emits exactly two values: Progress, then
     * Error, InvalidAuthToken or Success.
     */
    override fun observeState(): Flow<BlockedUsersRepository.BlockedUsersState> = flow {
        LOGGER.config("\uD83D\uDEB7 Get the authenticated user's blocked users from the remote API")

        // Get the response
        val state = talveNorApiCallHandler.callAuthenticatedApi {
            blockedUserApi.getBlockedUsers()
        }.let {
            // A success carries the mapped details, with blocked users in the same order as the
            // response.
            when (it) {
                is AuthenticatedApiError -> BlockedUsersRepository.BlockedUsersState.Error
                is InvalidAuthToken -> BlockedUsersRepository.BlockedUsersState.InvalidAuthToken
                is AuthenticatedSuccess -> BlockedUsersRepository.BlockedUsersState.Success(
                    toBlockedUsersModel(it.response)
                )
            }
        }

        // Emit the state
        emit(state)
    }.onStart {
        // onStart runs before the flow body, so collectors see Progress before the request starts;
        // flowOn below moves this emission onto the dispatcher too.
        emit(BlockedUsersRepository.BlockedUsersState.Progress)
    }.flowOn(defaultDispatcher)

    override suspend fun fetchBlockedUsers(
        userId: String
    ): BlockedUsersRepository.BlockedUsersResult {
        LOGGER.config("\uD83D\uDEB7 Invoking the remote API to unblock user `$userId` for the authenticated user")
        // The response body of a successful unblock is discarded, and only the outcome kind is
        // returned.
        return talveNorApiCallHandler.callAuthenticatedApi {
            blockedUserApi.unblockUser(userId)
        }.let {
            when (it) {
                is AuthenticatedApiError -> BlockedUsersRepository.BlockedUsersResult.Error
                is InvalidAuthToken -> BlockedUsersRepository.BlockedUsersResult.InvalidAuthToken
                is AuthenticatedSuccess -> BlockedUsersRepository.BlockedUsersResult.Success
            }
        }
    }
}
