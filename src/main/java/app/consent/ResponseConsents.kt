/*
 * Extension functions that read one enabled or disabled id list from the consentPurposes,
 * consentVendors, liPurposes or liVendors group of a ResponseConsents and return it as a set.
 */
package app.consent

import io.didomi.sdk.user.sync.model.ResponseConsents

/**
 * Each function returns null when either the group or its list is null, while an empty list gives
 * an empty set. A list ["a", "a", "b"] becomes {"a", "b"}, keeping first-seen order.
 */
fun ResponseConsents.getDisabledPurposes(): Set<String>?  {
    val disabledPurposes = this.consentPurposes?.disabled ?: return null
    return disabledPurposes.toSet()
}

fun ResponseConsents.getDisabledVendors(): Set<String>? {
    val disabledVendors = this.consentVendors?.disabled ?: return null
    return disabledVendors.toSet()
}

fun ResponseConsents.getDisabledLiPurposes(): Set<String>? {
    val disabledLiPurposes = this.liPurposes?.disabled ?: return null
    return disabledLiPurposes.toSet()
}

fun ResponseConsents.getDisabledLiVendors(): Set<String>? {
    val disabledLiVendors = this.liVendors?.disabled ?: return null
    return disabledLiVendors.toSet()
}

fun ResponseConsents.getEnabledPurposes(): Set<String>? {
    val enabledPurposes = this.consentPurposes?.enabled ?: return null
    return enabledPurposes.toSet()
}

fun ResponseConsents.getEnabledVendors(): Set<String>? {
    val enabledVendors = this.consentVendors?.enabled ?: return null
    return enabledVendors.toSet()
}

fun ResponseConsents.getEnabledLiPurposes(): Set<String>? {
    val enabledLiPurposes = this.liPurposes?.enabled ?: return null
    return enabledLiPurposes.toSet()
}

fun ResponseConsents.getEnabledLiVendors(): Set<String>? {
    val enabledLiVendors = this.liVendors?.enabled ?: return null
    return enabledLiVendors.toSet()
}
