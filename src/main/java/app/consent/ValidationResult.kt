/*
 * Lists three validation outcomes: an invalid code, not enabled, or success.
 */
package app.consent

enum class ValidationResult {
    InvalidCode, NotEnabled, Success
}
