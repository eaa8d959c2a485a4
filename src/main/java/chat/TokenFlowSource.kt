package chat

import kotlinx.coroutines.flow.Flow

/**
 * The token is exposed as a Flow, so collectors also receive later values; null once the user is
 * logged out.
 */
interface TokenFlowSource {

    fun observeToken(): Flow<String?>
}
