/*
 * Declares flows of profile and sign-up outcomes; each outcome is a sealed type of success,
 * invalid auth token or error, so a when over it can be exhaustive.
 */
package auth.onboarding

import app.user2.SignUpState
import kotlinx.coroutines.flow.Flow

interface SignUpStates {
    fun profileResults(): Flow<ProfileResult>
    fun signUpResults(): Flow<SignUpResult>

    sealed interface SignUpResult {
        data class Success(val signUpStatus: SignUpState) : SignUpResult
        data object InvalidAuthToken : SignUpResult
        data object Error : SignUpResult
    }

    sealed interface ProfileResult {
        /**
         * Only the profile success carries data, including age in years and criteria.
         */
        data class Success(
            val firstName: String,
            val ageInYears: Int,
            val criteria: List<String>
        ) : ProfileResult

        data object InvalidAuthToken : ProfileResult

        data object Error : ProfileResult
    }
}
