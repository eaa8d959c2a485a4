/*
 * Combines an email and a marketing opt-out flag into one result: Valid holds both non-null
 * values, while any missing input or rejected email gives Invalid.
 */
package app.signup

import app.network3.EmailValidator

class EmailOptInValidator(private val emailValidator: EmailValidator) {

  private fun isValidEmail(email: String): Boolean {
    return emailValidator.isValidEmail(email)
  }

  fun validate(email: String?, marketingEmailingOptOutStatus: Boolean?): EmailOptInResult {
    // A false flag is still accepted; only null fails here.
    if (marketingEmailingOptOutStatus != null) {
      if (email != null && isValidEmail(email)) {
        return EmailOptInResult.Valid(email, marketingEmailingOptOutStatus)
      }
    }

    return EmailOptInResult.Invalid
  }

  sealed interface EmailOptInResult {
    data object Invalid : EmailOptInResult
    data class Valid(
        val validEmail: String,
        val validMarketingEmailingOptOutStatus: Boolean
    ): EmailOptInResult
  }

}
