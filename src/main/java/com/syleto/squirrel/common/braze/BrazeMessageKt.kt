/*
 * Builds a BrazeMessage from either a Bundle or an in-app message's extras map, using the same
 * four keys. Missing text fields become empty strings, and the content type goes through
 * parseContentType.
 */
package com.syleto.squirrel.common.braze

import android.os.Bundle
import com.braze.models.inappmessage.IInAppMessage

fun Bundle.fromBundle(): BrazeMessage {
    val title = getString("title") ?: ""
    val description = getString("description") ?: ""
    val contentType = parseContentType(getString("content_type"))
    val action = getString("action") ?: ""

    return BrazeMessage(
        title = title,
        description = description,
        contentType = contentType,
        action = action
    )
}

fun IInAppMessage.fromInAppMessage(): BrazeMessage {
    return extras.let {
        val title = it["title"] ?: ""
        val description = it["description"] ?: ""
        val contentType = parseContentType(it["content_type"])
        val action = it["action"] ?: ""

        BrazeMessage(
            title = title,
            description = description,
            contentType = contentType,
            action = action
        )
    }
}

/**
 * Matches the exact, case-sensitive enum name. Null gives NONE directly. An unknown name such as
 * "add_company" makes valueOf throw, which is caught and also gives NONE.
 */
@SuppressWarnings("TooGenericExceptionCaught")
public fun parseContentType(value: String?): BrazeContentType {
    return try {
        value?.let { BrazeContentType.valueOf(it) } ?: BrazeContentType.NONE
    } catch (e: IllegalArgumentException) {
        BrazeContentType.NONE
    }
}
