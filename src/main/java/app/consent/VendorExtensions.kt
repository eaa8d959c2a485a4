/*
 * Adds two VendorDataSource helpers: one parses the last-updated timestamp into a Date, the other
 * rewrites each vendor's namespace and purpose ids and recomputes the highest numeric vendor id.
 */
package app.consent

import io.didomi.sdk.Log
import io.didomi.sdk.SdkConfiguration
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun VendorDataSource.parseLastUpdated(): Date? {
    this.getLastUpdated()?.let {
        // The trailing Z is a quoted literal, so the time zone is forced to UTC rather than read
        // from the string.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        fmt.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            fmt.parse(it)
        } catch (e: ParseException) {
            Log.e("Error parsing date: ${getLastUpdated()}", e)
            null
        }
    }
    return null
}

internal fun VendorDataSource.normalizeVendors(sdkConfiguration: SdkConfiguration) {
    // Reset first, so the maximum reflects only the current vendors; with no vendors it stays 0.
    setMaxVendorId(0)

    getVendors().values.forEach {
        it.namespace = "iab"
        it.purposeIds = sdkConfiguration.mapIabPurposeIds(it.purposeIds).toMutableList()
        it.legIntPurposeIds = sdkConfiguration.mapIabPurposeIds(it.legIntPurposeIds).toMutableList()
        it.flexiblePurposeIds = sdkConfiguration.mapIabPurposeIds(it.flexiblePurposeIds)
        // Ids must be numeric strings; toInt throws otherwise, ending the loop partway.
        val vendorId = it.id.toInt()

        if (vendorId > getMaxVendorId()) {
            setMaxVendorId(vendorId)
        }
    }
}
