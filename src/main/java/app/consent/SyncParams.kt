/*
 * Groups the inputs of a consent sync: its configuration and dates, API and identity values,
 * consent and legitimate-interest statuses for purposes and vendors, and the nullable tcfcs and
 * tcfv.
 */
package app.consent

import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.models.ConsentStatus
import java.util.Date

data class SyncParams(
    val config: SyncConfiguration,
    val lastSyncDate: Date?,
    val apiBaseURL: String,
    val agent: String,
    val apiKey: String,
    val sdkVersion: String,
    val sourceType: String,
    val domain: String,
    val userId: String,
    val created: Date,
    val updated: Date?,
    val consentPurposes: ConsentStatus,
    val liPurposes: ConsentStatus,
    val consentVendors: ConsentStatus,
    val liVendors: ConsentStatus,
    val tcfcs: String?,
    val tcfv: Int?
)
