@file:JvmName("CreateOrConnectExternalUserRequestKt")

package com.syleto.squirrelv2.provider.net.partner.data

import java.util.Locale

/**
 * Returns the locale's language tag with underscores instead of hyphens (e.g. pt_BR).
 */
internal fun Locale.getServerFormattedLanguageTag(): String {
    // Every hyphen is replaced, so script subtags are joined too, e.g. zh_Hant_TW.
    return this.toLanguageTag().replace("-", "_")
}
