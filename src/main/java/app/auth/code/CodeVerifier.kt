/*
 * Declares code verification as a Flow of results that tell apart a general error, a rejected auth
 * token, a rejected code and success with BannerContent.
 */
package app.auth.code

import app.referral2.BannerContent
import kotlinx.coroutines.flow.Flow

interface CodeVerifier {

    sealed interface VerificationResult {
        data object Error : VerificationResult
        data object InvalidAuthToken : VerificationResult

        data class Success(
            val details: BannerContent
        ) : VerificationResult

        /**
         * Carries a message and a tracking tag for the rejected code.
         */
        data class InvalidCode(val errorMessage: String, val trackingTag: String) : VerificationResult
    }

    fun verifyCode(
        code: String
    ): Flow<VerificationResult>
}
