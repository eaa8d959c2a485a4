/*
 * Rebuilds a consent token from its stored JSON form. It reads the created, updated and optional
 * sync fields, then the enabled and disabled id lists for purposes and vendors, each under consent
 * and under legitimate interest. Every id is resolved through the VendorPurposeIndex. The
 * resulting sets are installed on a new ConsentToken with replaceAllSets. The "created",
 * "updated", "purposes" and "vendors" keys are required, while both legitimate-interest blocks are
 * optional.
 */
package app.consent

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import org.json.JSONObject
import java.util.Date

/**
 * Parses a consent token stored as a JSON string.
 */
internal object ConsentTokenParser {

    /**
     * Any exception from JSON access or date parsing propagates to the caller, so a missing
     * required key fails the whole parse rather than giving a partial token.
     */
    @Throws(Exception::class)
    fun parse(jsonString: String?, vendorRepository: VendorPurposeIndex): ConsentToken {
        // isNullOrBlank rejects null, empty and whitespace-only input, so JSONObject is never
        // handed null.
        if (jsonString.isNullOrBlank()) {
            throw Exception("Empty JSON string provided")
        }

        val json = JSONObject(jsonString)
        val dateFormat = DateHelper.isoDateFormat()

        val created: Date? = dateFormat.parse(json.getString("created"))
        val updated: Date? = dateFormat.parse(json.getString("updated"))
        val sync: Date? = if (json.has("sync")) {
            dateFormat.parse(json.optString("sync"))
        } else {
            null
        }
        val syncUserId: String? = if (json.has("sync_user_id")) {
            json.getString("sync_user_id")
        } else {
            null
        }

        val purposes = json.getJSONObject("purposes")
        val enabledPurposeIds = purposes.getJSONArray("enabled")
        // LinkedHashSet keeps the ids' first-seen order and collapses an id listed twice into one
        // entry.
        val enabledPurposes: MutableSet<Purpose> = LinkedHashSet()
        for (i in 0 until enabledPurposeIds.length()) {
            val id = enabledPurposeIds.getString(i)
            // Ids the index cannot resolve are silently dropped, so a token that names a purpose
            // missing from the index still parses, just without that purpose.
            val purpose = vendorRepository.getPurpose(id)
            if (purpose != null) {
                enabledPurposes.add(purpose)
            }
        }
        val disabledPurposeIds = purposes.getJSONArray("disabled")
        val disabledPurposes: MutableSet<Purpose> = LinkedHashSet()
        for (i in 0 until disabledPurposeIds.length()) {
            val id = disabledPurposeIds.getString(i)
            val purpose = vendorRepository.getPurpose(id)
            if (purpose != null) {
                disabledPurposes.add(purpose)
            }
        }

        val enabledLegitimatePurposes: MutableSet<Purpose> = LinkedHashSet()
        val disabledLegitimatePurposes: MutableSet<Purpose> = LinkedHashSet()

        // Without purposes_li both legitimate-interest purpose sets stay empty. If the block is
        // present, both its "enabled" and "disabled" arrays are required.
        if (json.has("purposes_li")) {
            val purposesLi = json.getJSONObject("purposes_li")
            val enabledLegitimatePurposeIds = purposesLi.getJSONArray("enabled")
            for (i in 0 until enabledLegitimatePurposeIds.length()) {
                val id = enabledLegitimatePurposeIds.getString(i)
                val purpose = vendorRepository.getPurpose(id)
                if (purpose != null) {
                    enabledLegitimatePurposes.add(purpose)
                }
            }
            val disabledLegitimatePurposeIds = purposesLi.getJSONArray("disabled")
            for (i in 0 until disabledLegitimatePurposeIds.length()) {
                val id = disabledLegitimatePurposeIds.getString(i)
                val purpose = vendorRepository.getPurpose(id)
                if (purpose != null) {
                    disabledLegitimatePurposes.add(purpose)
                }
            }
        } else {
            Log.i("Didomi - purposes_li array not found in JSON!")
        }

        val vendors = json.getJSONObject("vendors")
        val enabledVendorIds = vendors.getJSONArray("enabled")
        val enabledVendors: MutableSet<Vendor> = LinkedHashSet()
        for (i in 0 until enabledVendorIds.length()) {
            val id = enabledVendorIds.getString(i)
            // Unknown vendor ids are skipped in the same way as unknown purposes.
            val vendor = vendorRepository.getVendor(id)
            if (vendor != null) {
                enabledVendors.add(vendor)
            }
        }
        val disabledVendorIds = vendors.getJSONArray("disabled")
        val disabledVendors: MutableSet<Vendor> = LinkedHashSet()
        for (i in 0 until disabledVendorIds.length()) {
            val id = disabledVendorIds.getString(i)
            val vendor = vendorRepository.getVendor(id)
            if (vendor != null) {
                disabledVendors.add(vendor)
            }
        }

        val enabledLegitimateVendors: MutableSet<Vendor> = LinkedHashSet()
        val disabledLegitimateVendors: MutableSet<Vendor> = LinkedHashSet()

        // A missing vendors_li leaves both legitimate-interest vendor sets empty, and only an info
        // log records it.
        if (json.has("vendors_li")) {
            val vendorsLi = json.getJSONObject("vendors_li")
            val enabledLegitimateVendorIds = vendorsLi.getJSONArray("enabled")
            for (i in 0 until enabledLegitimateVendorIds.length()) {
                val id = enabledLegitimateVendorIds.getString(i)
                val vendor = vendorRepository.getVendor(id)
                if (vendor != null) {
                    enabledLegitimateVendors.add(vendor)
                }
            }
            val disabledLegitimateVendorIds = vendorsLi.getJSONArray("disabled")
            for (i in 0 until disabledLegitimateVendorIds.length()) {
                val id = disabledLegitimateVendorIds.getString(i)
                val vendor = vendorRepository.getVendor(id)
                if (vendor != null) {
                    disabledLegitimateVendors.add(vendor)
                }
            }
        } else {
            Log.i("Didomi - vendors_li array not found in JSON!")
        }

        // Only 1 or 2 are kept. For example, 3 becomes 1, an absent key gives 1, and a value
        // getInt cannot read as an int is caught, logged and also gives 1.
        val tcfVersion = if (json.has("tcf_version")) {
            try {
                val ver = json.getInt("tcf_version")
                if (ver == 1 || ver == 2) ver else 1
            } catch (e: Exception) {
                Log.e("Invalid tcf_version in token. Defaulting to 1.")
                1
            }
        } else {
            1
        }

        // Null created or updated dates fall back to the current time, while a missing sync date
        // or user id stays null.
        val token = ConsentToken(
            created = created ?: DateHelper.getNow(),
            updated = updated ?: DateHelper.getNow(),
            lastSyncDate = sync,
            lastSyncedUserId = syncUserId,
            tcfVersion = tcfVersion
        )

        // The eight sets share two element types and are passed by position, so swapping two
        // arguments of the same type would still compile but put consents in the wrong set. The
        // order here is purposes, legitimate-interest purposes, vendors, legitimate-interest
        // vendors, each as enabled then disabled.
        token.replaceAllSets(
            enabledPurposes,
            disabledPurposes,
            enabledLegitimatePurposes,
            disabledLegitimatePurposes,
            enabledVendors,
            disabledVendors,
            enabledLegitimateVendors,
            disabledLegitimateVendors
        )

        return token
    }
}
