package deeplink

import kotlinx.coroutines.flow.Flow

/**
 * Port of the home's referral-code link: the code a referral link carries is used for the signed-in
 * user, and the outcome tells what to show.
 */
interface InviteCodeRepository {
    fun validateCode(referralCode: String): Flow<InviteCodeValidationResult>

    sealed interface InviteCodeValidationResult {
        data class Success(
            val title: String,
            val description: String,
            val primaryCtaTitle: String,
            val secondaryCtaTitle: String,
        ) : InviteCodeValidationResult

        data class InvalidCode(val errorMessage: String) : InviteCodeValidationResult
        data object InvalidAuthToken : InviteCodeValidationResult
        data object Error : InviteCodeValidationResult
    }
}
