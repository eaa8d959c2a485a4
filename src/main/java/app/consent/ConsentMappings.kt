package app.consent

import io.didomi.sdk.Vendor
import io.didomi.sdk.config.AppConfiguration
import io.didomi.sdk.config.app.VendorRestriction
import io.didomi.sdk.config.notice.display.TextStyle
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Date
import java.util.Locale

// Falls back to 31622400 seconds when the value is missing, unparsable or not positive.
fun AppConfiguration.App.getCookieMaxAgeSeconds(): Long {
    return when (val value = consentDuration) {
        is Number -> value.toLong()
        is String -> value.toLongOrDefault(31622400L)
        else -> 31622400L
    }.takeIf { it > 0 } ?: 31622400L
}

fun VendorRestriction.toLanguage(): VendorRestriction.Type =
    VendorRestriction.Type.fromString(restrictionTypeName ?: "")

fun AppConfiguration.Notice.DenyOptions.toPurposeStatus(): TextStyle =
    TextStyle.fromString(button)

/**
 * An explicit status from denyOptions always wins. Otherwise "optin" with denyAsLink false gives
 * PRIMARY when denyAsPrimary is true and SECONDARY when it is false. Every other case gives NONE.
 */
fun AppConfiguration.Notice.getConsentStatus(): TextStyle =
    denyOptions?.toPurposeStatus()
        ?: type.takeIf { it == "optin" && !denyAsLink }
            ?.let { if (denyAsPrimary) TextStyle.PRIMARY else TextStyle.SECONDARY }
        ?: TextStyle.NONE

fun AppConfiguration.Theme.toDisplayName(): String =
    ColorUtils.getContrastTextColor(color)

/**
 * Null for a missing or blank value, and also for a parsed date that isInPast rejects.
 */
fun AppConfiguration.User.toDate(): Date? =
    ignoreConsentBefore?.takeIf { it.isNotBlank() }
        ?.run { DateHelper.parseIsoDate(this).takeIf { DateHelper.isInPast(it) } }

fun AppConfiguration.Preferences.getPurposeCategories(): List<PurposeCategory> =
    categories.filterDuplicateCategories()

// Custom vendor ids carry the "c:" prefix; vendors without it are copied with the prefix added.
fun AppConfiguration.App.Vendors.toVendorSet(): Set<Vendor> =
    custom.asSequence().map { dto ->
        if (dto.id?.startsWith("c:") == true) {
            dto.toVendor()
        } else {
            dto.copy(id = "c:${dto.id}", namespace = "custom").toVendor()
        }
    }.toSet()

fun AppConfiguration.App.Vendors.IabVendors.isEnabledAndVisible(): Boolean =
    enabled && requireUserConsent

/**
 * Locale.ENGLISH keeps the casing independent of the device locale, so Turkish dotted/dotless i
 * rules never apply. Codes failing the second rule become "AA".
 */
fun AppConfiguration.App.getUpperCaseCode(): String =
    if (LanguageCodeValidator.matchesSecondRule(country)) country.uppercase(Locale.ENGLISH) else "AA"

fun AppConfiguration.Notice.isLegalBasisEnabled(): Boolean =
    denyOptions?.cross ?: false

/**
 * Unlike getCookieMaxAgeSeconds there is no default age here: a missing, unparsable or
 * non-positive value yields -1.
 */
fun AppConfiguration.App.getCookieAgeSeconds(): Long =
    when (val value = deniedConsentDuration) {
        is Number -> value.toLong()
        is String -> value.toLongOrDefault(-1L)
        else -> -1L
    }.takeIf { it > 0 } ?: -1L

/**
 * When denyOptions is present its link decides alone; otherwise both denyAsLink and "optin" are
 * required.
 */
fun AppConfiguration.Notice.isOptInStatus(): Boolean =
    denyOptions?.link ?: (denyAsLink && type == "optin")

fun AppConfiguration.Notice.toLegalBasisType(): AppConfiguration.Notice.Position =
    AppConfiguration.Notice.Position.fromString(position)

/**
 * Keeps the order and any duplicates of essentialPurposes; only ids also present in customPurposes
 * survive.
 */
fun AppConfiguration.App.filterCustomPurposeIds(): List<String> =
    essentialPurposes.filter { it in customPurposes.map { it.id } }
