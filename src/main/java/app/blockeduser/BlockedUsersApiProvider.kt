/*
 * Creates the blocked-users endpoint interface from a Retrofit instance the caller supplies.
 */
package app.blockeduser

import retrofit2.Retrofit

object BlockedUsersApiProvider {
    fun createApi(retrofit: Retrofit): BlockedUsersApi = retrofit.create(BlockedUsersApi::class.java)
}
