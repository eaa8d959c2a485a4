/*
 * Stand-in for the consent SDK's io.didomi.sdk.ConsentToken model (not served by any registry): the
 * user's stored consent. It holds only data (dates, last sync, and the eight maps of enabled/disabled
 * purposes and vendors, for consent and legitimate interest, keyed by id); the app's copy of the SDK
 * reads and changes it (app.consent.ConsentTokenUtils, ConsentState, ConsentManager).
 */
package io.didomi.sdk

import java.util.Date

data class ConsentToken(
    var created: Date,
    var updated: Date = created,
    var lastSyncDate: Date? = null,
    var lastSyncedUserId: String? = null,
    val enabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val disabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val enabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val disabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val enabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val disabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val enabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val disabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),
    var tcfVersion: Int = 2,
)
