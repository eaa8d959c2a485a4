package app.consent

import io.didomi.sdk.Log
import io.didomi.sdk.SdkConfiguration
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns null when lastUpdated is null or does not match the pattern. Parse failures are logged,
 * not thrown.
 */
internal fun VendorDataSource.parseLastUpdated(): Date? {
    this.lastUpdated?.let {
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        return try {
            fmt.parse(it)
        } catch (e: ParseException) {
            Log.e("Error parsing date: $lastUpdated", e)
            null
        }
    }
    return null
}

internal fun VendorDataSource.normalizeVendors(sdkConfiguration: SdkConfiguration) {
    tcfPolicyVersion = 0

    // Every vendor is placed in the "iab" namespace, and its three purpose-id lists are remapped
    // through the SDK configuration.
    vendors.values.forEach {
        it.namespace = "iab"
        it.purposeIds = IabPurposeMapper.mapIabPurposeIds(sdkConfiguration, it.purposeIds)
        it.legIntPurposeIds = IabPurposeMapper.mapIabPurposeIds(sdkConfiguration, it.legIntPurposeIds)
        it.flexiblePurposeIds = IabPurposeMapper.mapIabPurposeIds(sdkConfiguration, it.flexiblePurposeIds)
        // Ids must be numeric; toInt() throws NumberFormatException otherwise.
        val vendorId = it.id.toInt()

        if (vendorId > vendorCount) {
            tcfPolicyVersion = vendorId
        }
    }
}
