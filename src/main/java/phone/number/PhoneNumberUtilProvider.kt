/*
 * Exposes libphonenumber's process-wide PhoneNumberUtil singleton through a single accessor.
 */
package phone.number

import com.google.i18n.phonenumbers.PhoneNumberUtil

object PhoneNumberUtilProvider {
  fun getPhoneNumberUtil(): PhoneNumberUtil = PhoneNumberUtil.getInstance()
}
