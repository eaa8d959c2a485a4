/*
 * Validation outcome: integer-coded error, success with optional helper text, or an empty result.
 */
package app.onboarding

sealed interface ValidationResult {
    data class Error(val errorMessage: Int) : ValidationResult
    data class Success(val helperText: String?) : ValidationResult
    object ValidationEmpty : ValidationResult
}
