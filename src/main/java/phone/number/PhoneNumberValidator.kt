/*
 * Checks a phone number, parsed against a default region, with libphonenumber's validity rules and
 * reports Valid or Invalid.
 */
package phone.number

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberValidator(private val phoneNumberUtil: PhoneNumberUtil) {

  fun isValidNumber(regionCode: String, phoneNumber: String): ValidationResult =
      try {
        val phone = phoneNumberUtil.parse(phoneNumber, regionCode)
        val isValid = phoneNumberUtil.isValidNumber(phone)
        if (isValid) {
          ValidationResult.Valid
        } else {
          ValidationResult.Invalid
        }
      } catch (throwable: Throwable) {
        // Unparsable input also yields Invalid, so callers cannot tell it apart from a parsed but
        // invalid number.
        ValidationResult.Invalid
      }

  sealed interface ValidationResult {
    data object Valid : ValidationResult
    data object Invalid : ValidationResult
  }
}
