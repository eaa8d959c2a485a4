/*
 * Supplies the chat client's TokenProvider with an access token fetched through the authenticated
 * API call handler. loadToken waits for the request, maps each of the three result kinds to a
 * string and logs the outcome.
 */
package chat

import app.chat.ChatApi
import app.network.TalveNorApiCallHandler
import io.getstream.chat.android.client.token.TokenProvider
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking

class ChatTokenProvider(
    private val chatApi: ChatApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
) : TokenProvider {

    companion object {

        private val logger = Logger.getLogger(ChatTokenProvider::class.java.simpleName)
    }

    /**
     * runBlocking connects the synchronous loadToken contract to the suspending authenticated
     * call, so the calling thread waits until the request finishes.
     */
    override fun loadToken(): String = runBlocking {
        logger.info("\uD83C\uDF10\uD83D\uDCAC Loading chat token from remote API...")
        when (
            val result =
                talveNorApiCallHandler.callAuthenticatedApi { chatApi.requestToken().accessToken }
        ) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                logger.info("\uD83C\uDF10\uD83D\uDCAC Successfully fetched chat API token")
                // On success the response is the accessToken string taken out by the lambda above,
                // returned as is.
                result.response
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                // A failed call is logged at INFO and returns an empty string instead of throwing.
                logger.log(
                    Level.INFO,
                    "Loading chat token from remote API ends with an Error",
                )
                ""
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                // An invalid auth token is handled the same way but logged with its own message,
                // so the two failures can be told apart.
                logger.log(
                    Level.INFO,
                    "Loading chat token from remote API ends with an InvalidAuthToken",
                )
                ""
            }
        }
    }
}
