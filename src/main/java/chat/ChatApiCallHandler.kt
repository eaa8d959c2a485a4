/*
 * Runs chat API calls only after the app's authenticated user is connected to the chat backend,
 * and reports each outcome as an OperationResult instead of throwing. A cold authentication flow
 * reads the current token from TokenFlowSource. Under a mutex, it then connects, reuses or swaps
 * the chat user through ChatUserDataSource. callFlowOperation and callSuspendOperation both
 * collect that flow and pass the resulting UserData to the caller's operation. Separately, the
 * constructor starts a collector in the given scope that disconnects the chat user each time the
 * token becomes null.
 */
package chat

import app.network3.logInfo
import app.network3.logInfoThrowable
import app.network3.logWarningThrowable
import chat.user2.ChatUserDataSource
import chat.user2.UserData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.logging.Logger

class ChatApiCallHandler(
    private val authenticationCoroutineScope: CoroutineScope,
    private val chatUserDataSource: ChatUserDataSource,
    authenticatedUserRepository: TokenFlowSource
) {
    /**
     * CannotAuthenticateUser means the authentication flow emitted its Error state, while Error
     * covers a failure raised by the caller's operation or anything else caught around it.
     */
    sealed interface OperationResult<out T> {
        data class Success<out T>(val authenticatedUser: UserData, val data: T) : OperationResult<T>
        data object CannotAuthenticateUser : OperationResult<Nothing>

        /**
         * Generic error. Very likely, there will be a log entry about the actual error.
         */
        data object Error : OperationResult<Nothing>
    }

    init {
        // Only null tokens act here, including an initial null. Connecting is left to the first
        // call. Because catch sits before onEach, an error from the token flow is logged and ends
        // this observation for good.
        authenticatedUserRepository.observeToken()
            .catch { cause: Throwable ->
                logger.logInfoThrowable(cause, "\uD83C\uDF10\uD83D\uDCAC Failed to fetch the authenticated user id")
            }
            .onEach { userId: String? ->
                if (userId == null) {
                    // User is logged out
                    logoutFromChatApi()
                }
            }
            .launchIn(authenticationCoroutineScope)
    }

    private val mutex = Mutex()
    /**
     * The mutex serializes checks so two concurrent calls cannot both see no session and connect
     * twice. Examples: with no current user and id "a", "a" is connected. With current "a" and id
     * "a", the existing user is returned. With current "b" and id "a", "b" is disconnected first
     * and then "a" is connected.
     */
    private suspend fun connectToChatApiIfNecessary(appAuthenticatedUserId: String): UserData {
        mutex.withLock {
            logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Checking chat authentication for user with id `{0}`...", appAuthenticatedUserId)

            val currentUser = chatUserDataSource.getCurrentUser()

            return when {
                currentUser == null -> {
                    // There's no chat session
                    logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Connecting user with id `{0}` to the chat API...", appAuthenticatedUserId)
                    chatUserDataSource.connectUser(appAuthenticatedUserId)
                }

                appAuthenticatedUserId == currentUser.id -> {
                    // App user is already authenticated on the API
                    logger.logInfo("\uD83C\uDF10\uD83D\uDCAC User with id `{0}` is already connected to the chat", appAuthenticatedUserId)
                    currentUser
                }

                else -> {
                    // App user is not authenticated or authenticated with another user id. Disconnect and reconnect.
                    logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Disconnecting previous chat user with id `{0}`...", currentUser.id)
                    chatUserDataSource.disconnectUser(true)

                    logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Connecting user with id `{0}` to the chat API...", appAuthenticatedUserId)
                    chatUserDataSource.connectUser(appAuthenticatedUserId)
                }
            }
        }
    }

    /**
     * Errors are swallowed because this runs inside the token collector's onEach, where a thrown
     * exception would end the collection started in init.
     */
    private suspend fun logoutFromChatApi() {
        try {
            logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Disconnecting the user from the chat API")
            chatUserDataSource.disconnectUser(true)
        } catch (t: Throwable) {
            logger.logInfoThrowable(t, "\uD83C\uDF10\uD83D\uDCAC Disconnection from the chat API failed")
            // This is not fatal, we continue the logout process
        }
    }

    private sealed interface AuthenticationState {
        data class Authenticated(val userData: UserData) : AuthenticationState

        data object Error : AuthenticationState
    }

    /**
     * The flow is cold, so every collection re-reads the token and re-checks the chat session.
     * Only the first token value is used. firstOrNull yields null if the token flow completes
     * empty, which fails the check. Any exception from the check or from connecting becomes a
     * single Error emission.
     */
    private val authenticationState: Flow<AuthenticationState> = flow<AuthenticationState> {
        val authenticatedUserId = authenticatedUserRepository.observeToken().firstOrNull()

        // If doing chat calls, we should always be connected at the app very least, or something is wrong
        check(authenticatedUserId != null) { "Cannot authenticate on chat API without being authenticated on the app" }

        val chatAuthenticatedUser = connectToChatApiIfNecessary(authenticatedUserId)
        emit(
            AuthenticationState.Authenticated(
                userData = chatAuthenticatedUser
            )
        )
    }.catch { cause: Throwable ->
        logger.logWarningThrowable(cause, "\uD83C\uDF10\uD83D\uDCAC Chat authentication failed")
        emit(AuthenticationState.Error)
    }

    fun <R> callFlowOperation(chatOperationProvider: (authenticatedUser: UserData) -> Flow<R>): Flow<OperationResult<R>> {
        // authenticationState emits once, so flatMapLatest switches only once, into the
        // operation's flow. An exception from that flow is logged and turned into one Error, after
        // which the returned flow completes.
        return authenticationState.flatMapLatest { chatAuthenticationState: AuthenticationState ->
            when (chatAuthenticationState) {
                AuthenticationState.Error -> flowOf<OperationResult<R>>(OperationResult.CannotAuthenticateUser)

                is AuthenticationState.Authenticated -> {
                    logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Invoking chat operation with authenticated user")
                    chatAuthenticationState.userData.let { userData ->
                        chatOperationProvider(userData).map { operationResult ->
                            OperationResult.Success(userData, operationResult)
                        }
                    }
                }
            }
        }.catch { cause: Throwable ->
            logger.logInfoThrowable(cause, "\uD83C\uDF10\uD83D\uDCAC Chat operation invocation failed")
            emit(OperationResult.Error)
        }
    }

    suspend fun <R> callSuspendOperation(chatOperationProvider: suspend (authenticatedUser: UserData) -> R): OperationResult<R> {
        return try {
            // first() collects the single state that the cold authentication flow emits,
            // re-running the authentication check on every call.
            val chatAuthenticationState: AuthenticationState = authenticationState.first()
            when (chatAuthenticationState) {
                AuthenticationState.Error -> OperationResult.CannotAuthenticateUser
                is AuthenticationState.Authenticated -> {
                    logger.logInfo("\uD83C\uDF10\uD83D\uDCAC Invoking chat operation with authenticated user")
                    chatAuthenticationState.userData.let { userData: UserData ->
                        OperationResult.Success(userData, chatOperationProvider(userData))
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logger.logInfoThrowable(t, "\uD83C\uDF10\uD83D\uDCAC Chat operation invocation failed")
            OperationResult.Error
        }
    }

    companion object {
        /**
         * The logger is shared by all instances and named with the class's simple name.
         */
        val logger = Logger.getLogger(ChatApiCallHandler::class.java.simpleName)
    }
}
