package app.consent

import io.didomi.sdk.Vendor
import io.didomi.sdk.l_2.a_2
import io.didomi.sdk.l_2.d_2
import io.didomi.sdk.l_2.e_2
import io.didomi.sdk.l_2.g_2
import io.didomi.sdk.l_2.h_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Date
import java.util.Locale

// Falls back to 31622400 seconds when the value is missing, unparsable or not positive.
fun a_2.getCookieMaxAgeSeconds(): Long {
    return when (val value = a()) {
        is Number -> value.toLong()
        is String -> value.toLongOrDefault(31622400L)
        else -> 31622400L
    }.takeIf { it > 0 } ?: 31622400L
}

fun a_2.a_3.a_4.a_5.toLanguage(): a_2.a_3.a_4.a_5.b_2 =
    a_2.a_3.a_4.a_5.b_2.a(c() ?: "")

fun d_2.c_2.toPurposeStatus(): d_2.c_2.a_2 =
    d_2.c_2.a_2.a(a())

/**
 * An explicit status from f() always wins. Otherwise "optin" with d() false gives PRIMARY when e()
 * is true and SECONDARY when it is false. Every other case gives NONE.
 */
fun d_2.getConsentStatus(): d_2.c_2.a_2 =
    f()?.toPurposeStatus()
        ?: i().takeIf { it == "optin" && !d() }
            ?.let { if (e()) d_2.c_2.a_2.PRIMARY else d_2.c_2.a_2.SECONDARY }
        ?: d_2.c_2.a_2.NONE

fun g_2.toDisplayName(): String =
    ColorUtils.getContrastTextColor(c())

/**
 * Null for a missing or blank value, and also for a parsed date that isInPast rejects.
 */
fun h_2.toDate(): Date? =
    a()?.takeIf { it.isNotBlank() }
        ?.run { DateTimeUtils.parseIsoDate(this).takeIf { DateTimeUtils.isInPast(it) } }

fun e_2.getPurposeCategories(): List<PurposeCategory> =
    e().filterDuplicateCategories()

// Custom vendor ids carry the "c:" prefix; vendors without it are copied with the prefix added.
fun a_2.a_3.toVendorSet(): Set<Vendor> =
    a().asSequence().map { dto ->
        if (dto.i()?.startsWith("c:") == true) {
            VendorMapper.toVendor(dto)
        } else {
            VendorMapper.toVendor(dto.a(id = "c:${dto.i()}", iab = "custom"))
        }
    }.toSet()

fun a_2.a_3.a_4.isEnabledAndVisible(): Boolean =
    d() && c()

/**
 * Locale.ENGLISH keeps the casing independent of the device locale, so Turkish dotted/dotless i
 * rules never apply. Codes failing the second rule become "AA".
 */
fun a_2.getUpperCaseCode(): String =
    if (CodeValidator.matchesSecondRule(b())) b().uppercase(Locale.ENGLISH) else "AA"

fun d_2.isLegalBasisEnabled(): Boolean =
    f()?.b() ?: false

/**
 * Unlike getCookieMaxAgeSeconds there is no default age here: a missing, unparsable or
 * non-positive value yields -1.
 */
fun a_2.getCookieAgeSeconds(): Long =
    when (val value = d()) {
        is Number -> value.toLong()
        is String -> value.toLongOrDefault(-1L)
        else -> -1L
    }.takeIf { it > 0 } ?: -1L

/**
 * When f() is present its c() decides alone; otherwise both d() and "optin" are required.
 */
fun d_2.isOptInStatus(): Boolean =
    f()?.c() ?: (d() && i() == "optin")

fun d_2.toLegalBasisType(): d_2.d_3 =
    d_2.d_3.a(h())

/**
 * Keeps the order and any duplicates of f(); only ids also present in c() survive.
 */
fun a_2.filterCustomPurposeIds(): List<String> =
    f().filter { it in c().map { it.id } }
