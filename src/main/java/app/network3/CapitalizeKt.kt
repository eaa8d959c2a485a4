/*
 * Title-cases a leading lowercase character in the default locale, leaving the rest, and any empty
 * string, unchanged.
 */
package app.network3

import java.util.Locale

fun String.capitalize(): String = when {
    isNotEmpty() -> {
        StringBuilder().run {
            val firstChar = first()
            append(if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString())
            append(substring(1))
            this
        }.toString()
    }
    else -> this
}
