/*
 * Exposes sign-in outcomes as a flow, where success carries the loaded content and the other
 * outcomes are singletons for progress, a general error and an invalid auth token.
 */
package auth.state

import telbelor.scheme.TalmeRioContent

import kotlinx.coroutines.flow.Flow

interface SignInResultSource {

    sealed interface SignInResult {
        data class Success(val content: TalmeRioContent): SignInResult

        /**
         * Each singleton overrides toString to print only its bare name.
         */
        data object Progress : SignInResult {
            override fun toString(): String {
                return "Progress"
            }
        }

        data object Error : SignInResult {
            override fun toString(): String {
                return "Error"
            }
        }

        data object InvalidAuthToken : SignInResult {
            override fun toString(): String {
                return "InvalidAuthToken"
            }
        }
    }

    fun results(): Flow<SignInResult>
}
