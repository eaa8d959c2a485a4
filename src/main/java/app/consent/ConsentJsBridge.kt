/*
 * Turns a ConsentToken into the JSON user status read by the Didomi web SDK and wraps that JSON in
 * JavaScript for a web view. buildConsentTokenJson converts each of the eight purpose and vendor
 * id sets with vendorIdsToJson. It formats the created and updated dates with DateHelper's ISO
 * formatter and serializes the whole with Gson. Both script builders call it afresh on each call.
 * buildExternalConsentScript URL-encodes the JSON into an assignment. buildOnReadyScript queues a
 * callback that hides the notice, sets the status and then runs any extra payload.
 */
package app.consent

import com.google.gson.Gson
import com.google.gson.JsonArray
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.WebViewUserStatus
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * ConsentJsBridge
 * - Построение JSON токена согласия
 * - URL-кодирование externalConsent
 * - Скрипт для ручного Didomi.setUserStatus(...)
 */
object ConsentJsBridge {

    // Числовые id (до 5 цифр) добавляются как числа, остальные как строки
    fun vendorIdsToJson(ids: Set<String>): JsonArray {
        return JsonArray().apply {
            ids.forEach { id ->
                val isNumeric = id.matches("^[0-9]{1,5}$".toRegex())
                if (isNumeric) {
                    try {
                        add(Integer.parseInt(id))
                    } catch (e: NumberFormatException) {
                        Log.e("Invalid vendor id", e)
                        add(id)
                    }
                } else {
                    add(id)
                }
            }
        }
    }

    /**
     * Скрипт присваивания externalConsent.value
     */
    fun buildExternalConsentScript(
        consentToken: ConsentToken,
        appId: String?,
        userId: String?
    ): String {
        val json = buildConsentTokenJson(consentToken, appId, userId)
        return try {
            // UTF-8 URL encoding turns braces and quotes into percent escapes, so "{" becomes
            // "%7B". The fallback embeds the raw JSON instead.
            val urlEncoded = URLEncoder.encode(json, "utf-8")
            "didomiConfig.user.externalConsent.value=$urlEncoded"
        } catch (e: UnsupportedEncodingException) {
            Log.e("Unable to URL-encode consent", e)
            "didomiConfig.user.externalConsent.value=$json"
        }
    }

    /**
     * Скрипт для ручного Didomi.setUserStatus(...) + дополнительный код из payload
     */
    fun buildOnReadyScript(
        consentToken: ConsentToken,
        appId: String?,
        userId: String?,
        payload: String?
    ): String {
        return buildString {
            // Keeps an existing didomiOnReady queue instead of replacing it, so callbacks pushed
            // earlier still run.
            append("window.didomiOnReady = window.didomiOnReady || [];")
            append("window.didomiOnReady.push(function (Didomi) {")
            append("Didomi.notice.hide();")
            append("Didomi.setUserStatus(")
            append(buildConsentTokenJson(consentToken, appId, userId))
            append(");")
            // The payload goes inside the callback after setUserStatus, so it runs with the same
            // Didomi argument. A null or blank payload adds nothing.
            if (!payload.isNullOrBlank()) {
                append(payload)
            }
            append("});")
        }
    }

    /**
     * buildConsentTokenJson
     * Собираем JSON токена
     */
    fun buildConsentTokenJson(
        consentToken: ConsentToken,
        appId: String?,
        userId: String?
    ): String {
        // A new formatter is made on each call and used for both created and updated.
        val formatter = DateHelper.isoDateFormat()

        val enabledPurposeIds = vendorIdsToJson(consentToken.enabledPurposeIds)
        val disabledPurposeIds = vendorIdsToJson(consentToken.disabledPurposeIds)
        val enabledLegitPurposeIds = vendorIdsToJson(consentToken.enabledLegitimatePurposeIds)
        val disabledLegitPurposeIds = vendorIdsToJson(consentToken.disabledLegitimatePurposeIds)

        val enabledVendorIds = vendorIdsToJson(consentToken.enabledVendorIds)
        val disabledVendorIds = vendorIdsToJson(consentToken.disabledVendorIds)
        val enabledLegitVendorIds = vendorIdsToJson(consentToken.enabledLegitimateVendorIds)
        val disabledLegitVendorIds = vendorIdsToJson(consentToken.disabledLegitimateVendorIds)

        val createdStr = formatter.format(consentToken.created)
        val updatedStr = formatter.format(consentToken.updated)

        val payload = WebViewUserStatus(
            enabledPurposeIds,
            disabledPurposeIds,
            enabledLegitPurposeIds,
            disabledLegitPurposeIds,
            enabledVendorIds,
            disabledVendorIds,
            enabledLegitVendorIds,
            disabledLegitVendorIds,
            userId,
            createdStr,
            updatedStr,
            appId
        )

        // A Gson failure returns an empty string instead of throwing, and both script builders
        // embed the result unchanged.
        return try {
            Gson().toJson(payload)
        } catch (e: Exception) {
            ""
        }
    }
}
