/*
 * Checks a token and reports success, an invalid auth token, or a general error.
 */
package push

interface TokenValidationService {
    suspend fun validateToken(token: String): ValidationResult

    sealed interface ValidationResult {

        data object Success : ValidationResult
        data object InvalidAuthToken : ValidationResult
        data object Error : ValidationResult
    }
}
