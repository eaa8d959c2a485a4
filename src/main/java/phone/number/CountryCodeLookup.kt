/*
 * Maps a region code to its international dialing code using libphonenumber, and folds unknown
 * regions and any thrown exception into one Error result.
 */
package phone.number

import com.google.i18n.phonenumbers.PhoneNumberUtil

class CountryCodeLookup(private val phoneNumberUtil: PhoneNumberUtil) {
  fun lookupCountryCode(regionCode: String): CountryCodeResult =
      try {
        with(phoneNumberUtil.getCountryCodeForRegion(regionCode)) {
          // 0 means the region is unknown to the library
          if (this == 0) {
            CountryCodeResult.Error
          } else {
            // For example, region code "US" gives Success(countryDialingCode = 1).
            CountryCodeResult.Success(countryDialingCode = this)
          }
        }
      } catch (throwable: Throwable) {
        CountryCodeResult.Error
      }

  sealed interface CountryCodeResult {
    data class Success(val countryDialingCode: Int) : CountryCodeResult
    data object Error : CountryCodeResult
  }
}
