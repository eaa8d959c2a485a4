/*
 * Builds a OneShotSearch deep link from a search URI. The departure time and both locations are
 * required, and the tracking and partner parameters are optional. A required value that is missing
 * or yields null from its parser makes map throw. Each location comes from a single parameter that
 * holds lat= and lon= parts, found with the companion regexes.
 */
package app.deeplink.uri

import app.deeplink.DeepLink
import app.network3.GeoPoint
import app.network3.getQueryParameter
import java.net.URI
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class OneShotSearchMapper {

  private fun String.parseCoordinates(): GeoPoint? {
    // find takes the first match anywhere in the string, so "lon=2.35,lat=48.85" parses as well as
    // the reverse order. If either part is missing, the whole location is null.
    val latitude = LAT_REGEX.find(this)?.groupValues?.get(1)?.toDoubleOrNull()
    val longitude = LON_REGEX.find(this)?.groupValues?.get(1)?.toDoubleOrNull()
    return if (latitude != null && longitude != null) {
      GeoPoint(latitude = latitude, longitude = longitude)
    } else {
      null
    }
  }

  /**
   * A malformed value or one without an offset throws DateTimeParseException here, not the
   * missing-parameter error below.
   */
  private fun String.parseDateTime(): OffsetDateTime =
    OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

  /**
   * The name must match exactly, and an unknown partner gives null instead of failing the whole
   * link.
   */
  private fun String.parsePartner(): DeepLink.Partner2? =
    DeepLink.Partner2.values().firstOrNull {
      it.name == this
    }

  fun map(uri: URI): DeepLink.OneShotSearch {
    val departureDateTime = uri.getQueryParameter("departure_datetime")?.parseDateTime()
      ?: error("Missing required departure date-time query parameter")

    val departureLocation = uri.getQueryParameter("departure_location")?.parseCoordinates()
      ?: error("Missing required departure location query parameter")

    val arrivalLocation = uri.getQueryParameter("arrival_location")?.parseCoordinates()
      ?: error("Missing required arrival location query parameter")

    val utmCampaign = uri.getQueryParameter("utm_campaign")
    val utmMedium = uri.getQueryParameter("utm_medium")
    val utmSource = uri.getQueryParameter("utm_source")
    val partner = uri.getQueryParameter("partner")?.parsePartner()

    return DeepLink.OneShotSearch(
      originUri = uri,
      departureDateTime = departureDateTime,
      departureLocation = departureLocation,
      arrivalLocation = arrivalLocation,
      utmCampaign = utmCampaign,
      utmMedium = utmMedium,
      utmSource = utmSource,
      partner = partner,
    )
  }

  /**
   * The regexes are compiled once and shared by all instances.
   */
  private companion object {
    /**
     * This accepts digits with an optional leading minus sign and an optional decimal point. For example,
     * "lat=48.85;lon=2.35" gives 48.85 and 2.35.
     */
    val LAT_REGEX = "lat=(-?\\d*\\.?\\d+)".toRegex(RegexOption.IGNORE_CASE)
    /**
     * Backtracking drops a trailing point, so "lon=2." gives 2.0, and a leading point is allowed,
     * so "lon=.5" gives 0.5.
     */
    val LON_REGEX = "lon=(-?\\d*\\.?\\d+)".toRegex(RegexOption.IGNORE_CASE)
  }
}
