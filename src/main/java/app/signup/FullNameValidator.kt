/*
 * Validates a first and last name together with the injected NameValidator, returning Valid with
 * both strings only when each is non-null and accepted.
 */
package app.signup

import app.network3.NameValidator

class FullNameValidator(private val nameValidator: NameValidator) {

  private fun isValidName(name: String): Boolean {
    return nameValidator.isValidName(name)
  }

  fun validate(firstName: String?, lastName: String?): NameValidationResult {
    if (firstName != null && lastName != null) {
      // Both names must pass; one rejected name makes the whole result Invalid.
      if (isValidName(firstName) && isValidName(lastName)) {
        return NameValidationResult.Valid(firstName, lastName)
      }
    }

    return NameValidationResult.Invalid
  }

  sealed interface NameValidationResult {
    data object Invalid : NameValidationResult
    data class Valid(
        val validFirstName: String,
        val validLastName: String
    ): NameValidationResult
  }

}
