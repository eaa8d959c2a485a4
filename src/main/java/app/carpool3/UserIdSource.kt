/*
 * Exposes the user id as a stream of non-null strings.
 */
package app.carpool3

import kotlinx.coroutines.flow.Flow

interface UserIdSource {
    fun observeUserId(): Flow<String>
}
