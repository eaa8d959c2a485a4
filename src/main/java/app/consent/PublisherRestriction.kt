/*
 * One publisher restriction on a purpose, with the vendors it covers as string ids and as integer
 * ids.
 */
package app.consent

import com.iabtcf.v2.RestrictionType

data class PublisherRestriction(
        val purposeId: String,
        val purposeIabId: Int,
        val specialFeature: Boolean,
        val restrictionType: RestrictionType,
        var vendorIds: Set<String>? = null,
        var tcStringVendorIds: Set<Int>? = null
)
