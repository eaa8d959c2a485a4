/*
 * Parses a phone number against a default region and renders it in E.164, international or
 * national form with libphonenumber. All three methods share the same parse-then-format steps, and
 * each returns Error when an exception is thrown, such as for an unparsable number.
 */
package phone.number

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberFormatter(private val phoneNumberUtil: PhoneNumberUtil) {
  fun formatE164(regionCode: String, phoneNumber: String): FormatResult =
      try {
        // regionCode matters only when the number is not written with a leading plus and country
        // code.
        val number = phoneNumberUtil.parse(phoneNumber, regionCode)
        // E.164 is a plus sign, the country code and digits, with no separators.
        val formattedNumber = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
        FormatResult.Success(formattedNumber)
      } catch (throwable: Throwable) {
        FormatResult.Error
      }

  fun formatInternational(regionCode: String, phoneNumber: String): FormatResult =
      try {
        val number = phoneNumberUtil.parse(phoneNumber, regionCode)
        val formattedNumber = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        FormatResult.Success(formattedNumber)
      } catch (throwable: Throwable) {
        FormatResult.Error
      }

  fun formatNational(regionCode: String, phoneNumber: String): FormatResult =
      try {
        val number = phoneNumberUtil.parse(phoneNumber, regionCode)
        val formattedNumber = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        FormatResult.Success(formattedNumber)
      } catch (throwable: Throwable) {
        FormatResult.Error
      }

  sealed interface FormatResult {
    data class Success(val formattedPhoneNumber: String) : FormatResult
    data object Error : FormatResult
  }
}
