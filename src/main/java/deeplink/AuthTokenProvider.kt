package deeplink

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user as the home and the welcome screen see it: a value a loaded user (null
 * before), and a way to reload it.
 */
interface AuthTokenProvider {
    fun observeToken(): Flow<String?>

    suspend fun clear()
}
