/*
 * Checks a first or last name against a letter-based pattern after trimming it; null is treated as
 * empty and so is Invalid.
 */
package identitycheck.interactor

class NameValidator {
  sealed interface NameValidationResult {
    object Invalid : NameValidationResult

    object Valid : NameValidationResult
  }

  fun validateName(firstOrLastName: String?): NameValidationResult =
    if ((firstOrLastName ?: "").trim().matches(namePattern)) {
      NameValidationResult.Valid
    } else {
      NameValidationResult.Invalid
    }

  companion object {
    /**
     * Needs at least two characters from letters, apostrophes, commas, hyphens, periods and
     * whitespace; "Jo" and "Mary Ann" pass, "J" fails.
     */
    private val namePattern = "^[\\p{L}',-.\\s]{2,}+\$".toRegex()
  }
}
