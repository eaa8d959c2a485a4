/*
 * Holds the enabled and disabled purpose and vendor IDs for consent and legitimate interest, plus
 * an API-event flag and action. The companion's create builds an instance from a synced consent
 * response, or returns all-empty defaults when there is none. Every field is private and read
 * through an explicit getter.
 */
package app.consent

import io.didomi.sdk.user.sync.model.ResponseConsents

/**
 * Local representation of the user status parameters.
 * Based on consent / li purpose / vendor IDs.
 */
data class UserStatusParameters(
    private val enabledConsentPurposeIds: Set<String>? = emptySet(),
    private val disabledConsentPurposeIds: Set<String>? = emptySet(),
    private val enabledLIPurposeIds: Set<String>? = emptySet(),
    private val disabledLIPurposeIds: Set<String>? = emptySet(),
    private val enabledConsentVendorIds: Set<String>? = emptySet(),
    private val disabledConsentVendorIds: Set<String>? = emptySet(),
    private val enabledLIVendorIds: Set<String>? = emptySet(),
    private val disabledLIVendorIds: Set<String>? = emptySet(),
    private val sendAPIEvent: Boolean = false,
    private val eventAction: String? = null
) {
    /**
     * Each getter returns the set as stored. Empty by default, it is null only when a caller
     * explicitly passed null.
     */
    fun getEnabledConsentPurposeIds(): Set<String>? {
        return this.enabledConsentPurposeIds
    }

    fun getDisabledConsentPurposeIds(): Set<String>? {
        return this.disabledConsentPurposeIds
    }

    fun getEnabledLIPurposeIds(): Set<String>? {
        return this.enabledLIPurposeIds
    }

    fun getDisabledLIPurposeIds(): Set<String>? {
        return this.disabledLIPurposeIds
    }

    fun getEnabledConsentVendorIds(): Set<String>? {
        return this.enabledConsentVendorIds
    }

    fun getDisabledConsentVendorIds(): Set<String>? {
        return this.disabledConsentVendorIds
    }

    fun getEnabledLIVendorIds(): Set<String>? {
        return this.enabledLIVendorIds
    }

    fun getDisabledLIVendorIds(): Set<String>? {
        return this.disabledLIVendorIds
    }

    /**
     * False unless a caller sets it; create never sets it.
     */
    fun getSendAPIEvent(): Boolean {
        return this.sendAPIEvent
    }

    fun getEventAction(): String? {
        return this.eventAction
    }

    companion object {
        /**
         * A null response yields an instance with every set empty. Each null set in a non-null
         * response also becomes empty, so instances from create never hold null sets. sendAPIEvent
         * and eventAction keep their defaults of false and null.
         */
        fun create(syncConsents: ResponseConsents?): UserStatusParameters {
            return syncConsents?.let {
                UserStatusParameters(
                    enabledConsentPurposeIds = syncConsents.getEnabledPurposes() ?: emptySet(),
                    disabledConsentPurposeIds = syncConsents.getDisabledPurposes() ?: emptySet(),
                    enabledLIPurposeIds = syncConsents.getEnabledLiPurposes() ?: emptySet(),
                    disabledLIPurposeIds = syncConsents.getDisabledLiPurposes() ?: emptySet(),
                    enabledConsentVendorIds = syncConsents.getEnabledVendors() ?: emptySet(),
                    disabledConsentVendorIds = syncConsents.getDisabledVendors() ?: emptySet(),
                    enabledLIVendorIds = syncConsents.getEnabledLiVendors() ?: emptySet(),
                    disabledLIVendorIds = syncConsents.getDisabledLiVendors() ?: emptySet(),
                )
            } ?: UserStatusParameters()
        }
    }
}
