/*
 * Maps a country code to its name in the default display locale.
 */
package app.network3

import java.util.Locale

class CountryNameProvider {

    fun getCountryName(countryCode: String): String =
        Locale("", countryCode).displayCountry

}
