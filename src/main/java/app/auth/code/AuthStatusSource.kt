/*
 * Declares a Flow of auth status results: a general error, a rejected auth token, or success
 * carrying ReferralInformation.
 */
package app.auth.code

import app.referral2.ReferralInformation
import kotlinx.coroutines.flow.Flow

interface AuthStatusSource {

    sealed interface StatusResult {
        data object Error : StatusResult

        data object InvalidAuthToken : StatusResult

        data class Success(
            val details: ReferralInformation
        ) : StatusResult
    }

    fun observeStatus(): Flow<StatusResult>
}
