/*
 * Converts android.net.Uri to java.net.URI through its string form. URI.create throws on strings
 * it rejects, while the OrNull variant logs a warning and returns null instead.
 */
package androidx.core.os

import android.net.Uri
import logging.Logger2
import java.net.URI

fun Uri.toJavaUri(): URI {
    return URI.create(this.toString())
}

fun Uri.toJavaUriOrNull(): URI? {
    return runCatching {
        this.toJavaUri()
    }.onFailure {
        Logger2.warn(it, "Cannot convert `android.net.Uri` to `java.net.URI`: ${this}")
    }.getOrNull()
}
