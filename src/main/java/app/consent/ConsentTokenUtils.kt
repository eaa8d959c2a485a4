/*
 * Extension functions and properties that read, rewrite, copy and serialize the eight id-keyed
 * maps of a ConsentToken: enabled and disabled purposes, vendors, legitimate-interest purposes and
 * legitimate-interest vendors. replaceAllSets overwrites all eight maps in one call. The status
 * lookups check an enabled map before its disabled map. The id-set properties return key
 * snapshots. copyToken gives the copy its own map instances, so filling or clearing a map on one
 * token leaves the other's maps unchanged. toJson writes dates and the key lists of each pair of
 * maps.
 */
package app.consent

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import java.text.DateFormat
import org.json.JSONArray
import org.json.JSONObject

/**
 * Replaces the content of each consent map with the given set, keyed by id. A null set leaves its map empty.
 *
 * Returns false without changing anything when every map already holds exactly the given set.
 */
internal fun ConsentToken.replaceAllSets(
    enabledPurposes: Set<Purpose>?,
    disabledPurposes: Set<Purpose>?,
    enabledLegitimatePurposes: Set<Purpose>?,
    disabledLegitimatePurposes: Set<Purpose>?,
    enabledVendors: Set<Vendor>?,
    disabledVendors: Set<Vendor>?,
    enabledLegIntVendors: Set<Vendor>?,
    disabledLegIntVendors: Set<Vendor>?
): Boolean {
    // Optimization: doesn't update any internal state if there's no difference between provided and existing consent
    if (HashSet(this.enabledPurposes.values) == enabledPurposes
        && HashSet(this.disabledPurposes.values) == disabledPurposes
        && HashSet(this.enabledLegitimatePurposes.values) == enabledLegitimatePurposes
        && HashSet(this.disabledLegitimatePurposes.values) == disabledLegitimatePurposes
        && HashSet(this.enabledVendors.values) == enabledVendors
        && HashSet(this.disabledVendors.values) == disabledVendors
        && HashSet(this.enabledLegitimateVendors.values) == enabledLegIntVendors
        && HashSet(this.disabledLegitimateVendors.values) == disabledLegIntVendors
    ) {
        // A null argument never matches, because a HashSet never equals null, so passing null
        // always goes on to the rewrite below even when that map is already empty; values are
        // compared by Purpose or Vendor equality, not only by id.
        return false
    }

    // Each map is cleared and then refilled keyed by item id; two items sharing an id, for example
    // two Purposes with id "x", leave a single entry, the one that comes later in the set's
    // iteration order.
    this.enabledPurposes.apply {
        clear()
        if (enabledPurposes != null) {
            this.putAll(enabledPurposes.map { it.id to it })
        }
    }

    this.disabledPurposes.apply {
        clear()
        if (disabledPurposes != null) {
            this.putAll(disabledPurposes.map { it.id to it })
        }
    }

    this.enabledLegitimatePurposes.apply {
        clear()
        if (enabledLegitimatePurposes != null) {
            this.putAll(enabledLegitimatePurposes.map { it.id to it })
        }
    }

    this.disabledLegitimatePurposes.apply {
        clear()
        if (disabledLegitimatePurposes != null) {
            this.putAll(disabledLegitimatePurposes.map { it.id to it })
        }
    }

    this.enabledVendors.apply {
        clear()
        if (enabledVendors != null) {
            this.putAll(enabledVendors.map { it.id to it })
        }
    }

    this.disabledVendors.apply {
        clear()
        if (disabledVendors != null) {
            this.putAll(disabledVendors.map { it.id to it })
        }
    }

    this.enabledLegitimateVendors.apply {
        clear()
        if (enabledLegIntVendors != null) {
            this.putAll(enabledLegIntVendors.map { it.id to it })
        }
    }

    this.disabledLegitimateVendors.apply {
        clear()
        if (disabledLegIntVendors != null) {
            this.putAll(disabledLegIntVendors.map { it.id to it })
        }
    }

    // Reached whenever the early comparison failed; all eight maps now mirror the arguments.
    return true
}

/**
 * The enabled map is checked first, so an id present in both maps reports ENABLE; an id found in
 * neither map gives UNKNOWN.
 */
fun ConsentToken.purposeStatus(id: String?): ConsentStatus {
    return when {
        enabledPurposes.containsKey(id) -> ConsentStatus.ENABLE
        disabledPurposes.containsKey(id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Same order as purposeStatus: the enabled map wins over the disabled map, and UNKNOWN covers an
 * id in neither.
 */
fun ConsentToken.legitimatePurposeStatus(id: String?): ConsentStatus {
    return when {
        enabledLegitimatePurposes.containsKey(id) -> ConsentStatus.ENABLE
        disabledLegitimatePurposes.containsKey(id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Vendor maps are tested with containsVendorKey rather than containsKey, enabled before disabled.
 */
fun ConsentToken.vendorStatusById(id: String?): ConsentStatus {
    return when {
        enabledVendors.containsVendorKey(id) -> ConsentStatus.ENABLE
        disabledVendors.containsVendorKey(id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Looks up by the vendor's id only, so two vendors with the same id get the same status.
 */
fun ConsentToken.vendorConsentStatus(vendor: Vendor): ConsentStatus {
    return vendorStatusById(vendor.id)
}

fun ConsentToken.legitimateVendorStatusById(id: String?): ConsentStatus {
    return when {
        enabledLegitimateVendors.containsVendorKey(id) -> ConsentStatus.ENABLE
        disabledLegitimateVendors.containsVendorKey(id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * A null vendor passes a null id on to the lookup.
 */
fun ConsentToken.legitimateVendorStatus(vendor: Vendor?): ConsentStatus {
    return legitimateVendorStatusById(vendor?.id)
}

/**
 * toSet copies the keys, so later changes to the token's map do not alter a set already returned;
 * the seven properties below do the same.
 */
val ConsentToken.disabledPurposeIds: Set<String>
    get() = disabledPurposes.keys.toSet()

val ConsentToken.disabledVendorIds: Set<String>
    get() = disabledVendors.keys.toSet()

val ConsentToken.disabledLegitimatePurposeIds: Set<String>
    get() = disabledLegitimatePurposes.keys.toSet()

val ConsentToken.disabledLegitimateVendorIds: Set<String>
    get() = disabledLegitimateVendors.keys.toSet()

val ConsentToken.enabledPurposeIds: Set<String>
    get() = enabledPurposes.keys.toSet()

val ConsentToken.enabledVendorIds: Set<String>
    get() = enabledVendors.keys.toSet()

val ConsentToken.enabledLegitimatePurposeIds: Set<String>
    get() = enabledLegitimatePurposes.keys.toSet()

val ConsentToken.enabledLegitimateVendorIds: Set<String>
    get() = enabledLegitimateVendors.keys.toSet()

/**
 * True exactly when at least one of the four disabled maps has an entry, since hasAnyConsent also
 * holds in that case.
 */
@Suppress("unused")
val ConsentToken.hasDisabledConsent: Boolean
    get() = hasAnyConsent && (
            disabledPurposes.isNotEmpty() ||
                    disabledLegitimatePurposes.isNotEmpty() ||
                    disabledVendors.isNotEmpty() ||
                    disabledLegitimateVendors.isNotEmpty()
            )

/**
 * True when any one of the eight maps has an entry, whether it is enabled or disabled.
 */
val ConsentToken.hasAnyConsent: Boolean
    get() = disabledPurposes.isNotEmpty() ||
            enabledPurposes.isNotEmpty() ||
            disabledVendors.isNotEmpty() ||
            enabledVendors.isNotEmpty() ||
            disabledLegitimatePurposes.isNotEmpty() ||
            enabledLegitimatePurposes.isNotEmpty() ||
            disabledLegitimateVendors.isNotEmpty() ||
            enabledLegitimateVendors.isNotEmpty()

/**
 * Only consent purposes and vendors are checked; for example, disabledPurposes {a} together with
 * enabledLegitimatePurposes {b} still gives true.
 */
val ConsentToken.hasOnlyDisabledConsent: Boolean
    get() = (disabledPurposes.isNotEmpty() || disabledVendors.isNotEmpty()) &&
            enabledPurposes.isEmpty() && enabledVendors.isEmpty()

/**
 * Looks only at the two legitimate-interest purpose maps; the legitimate-interest vendor maps are
 * not consulted.
 */
val ConsentToken.hasNoLegitimateConsent: Boolean
    get() = enabledLegitimatePurposes.isEmpty() && disabledLegitimatePurposes.isEmpty()

/**
 * Fields other than the eight maps are taken as they stand by copy().
 */
fun ConsentToken.copyToken(): ConsentToken =
    copy(
        enabledPurposes     = enabledPurposes.toMutableMap(),
        disabledPurposes    = disabledPurposes.toMutableMap(),
        enabledLegitimatePurposes  = enabledLegitimatePurposes.toMutableMap(),
        disabledLegitimatePurposes = disabledLegitimatePurposes.toMutableMap(),
        enabledVendors                    = enabledVendors.toMutableMap(),
        disabledVendors                   = disabledVendors.toMutableMap(),
        enabledLegitimateVendors  = enabledLegitimateVendors.toMutableMap(),
        disabledLegitimateVendors = disabledLegitimateVendors.toMutableMap()
    )

fun ConsentToken.toJson(): JSONObject {
    val result = JSONObject()
    // created and updated are always written with this format; sync and sync_user_id are added
    // only when they are non-null.
    val sdf: DateFormat = DateHelper.isoDateFormat()
    result.put("created", sdf.format(created))
    result.put("updated", sdf.format(updated))
    lastSyncDate?.let {
        result.put("sync", sdf.format(it))
    }
    lastSyncedUserId?.let {
        result.put("sync_user_id", it)
    }
    // Each category becomes an object holding arrays of ids, for example "purposes": {"enabled":
    // ["a"], "disabled": []}, in the map's key iteration order.
    JSONObject().apply {
        put("enabled", JSONArray(enabledPurposes.keys))
        put("disabled", JSONArray(disabledPurposes.keys))
    }.let {
        result.put("purposes", it)
    }
    JSONObject().apply {
        put("enabled", JSONArray(enabledVendors.keys))
        put("disabled", JSONArray(disabledVendors.keys))
    }.let {
        result.put("vendors", it)
    }
    JSONObject().apply {
        put("enabled", JSONArray(enabledLegitimatePurposes.keys))
        put("disabled", JSONArray(disabledLegitimatePurposes.keys))
    }.let {
        result.put("purposes_li", it)
    }
    JSONObject().apply {
        put("enabled", JSONArray(enabledLegitimateVendors.keys))
        put("disabled", JSONArray(disabledLegitimateVendors.keys))
    }.let {
        result.put("vendors_li", it)
    }

    // tcf_version is written as the token holds it.
    result.put("tcf_version", tcfVersion)
    return result
}
