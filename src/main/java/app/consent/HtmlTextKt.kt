/*
 * Converts consent text between plain strings, HTML and Android Spanned text, and parses numbers
 * and URLs. Lines starting with an asterisk become custom list tags. So do standard li, ul and ol
 * tags. Because the HTML parser does not know these tag names, it hands them to a ListTagHandler
 * while building the Spanned result. The other helpers are independent: number parsing, case
 * changes, URL checks and building a single link.
 */
package app.consent

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat
import java.util.Locale

/**
 * Keeps only the integer part before the first "." and then before any ",". So "12.5" gives 12 and
 * "3,7" gives 3, while null or "abc" return defaultValue.
 */
fun String?.toLongOrDefault(defaultValue: Long): Long {
    return try {
        this?.substringBefore(".")?.substringBefore(",")?.toLong() ?: defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

/**
 * Wraps this text in an anchor pointing at url and parses it, so the Spanned carries a URLSpan for
 * that url.
 */
fun String.toHtmlLink(url: String): Spanned = String.format("<a href=\"%s\">%s</a>", url, this).parseHtml()

/**
 * Converts the string to upper or lower case according to the specified [locale].
 * @param transformation The operation to apply to the input String.
 * @param locale The locale to use.
 */
fun String?.transformCase(transformation: CaseMode, locale: Locale): String {
    // Blank input such as "  " yields an empty string, not the original whitespace.
    if (this.isNullOrBlank()) {
        return ""
    }
    return if (transformation == CaseMode.UPPER_CASE) {
        this.uppercase(locale)
    } else if (transformation == CaseMode.LOWER_CASE) {
        this.lowercase(locale)
    } else {
        // Any other CaseMode leaves the text unchanged.
        this
    }
}

/**
 * Matches an asterisk anywhere in the line, not only at its start.
 */
private fun String.containsAsterisk() =
    this.trim().contains("*")

fun String?.isWebUrl(): Boolean {
    // Null is checked as an empty string, which does not match, so null gives false.
    return Patterns.WEB_URL.matcher(this ?: "").matches()
}

fun String?.isJsonUrl(): Boolean {
    // Needs a valid web URL that also ends in ".json" in any letter case, such as "a.com/X.JSON".
    return isWebUrl() && this?.endsWith(".json", ignoreCase = true) == true
}

/**
 * Opens a list before the first starred line of a run and closes it after the last. Plain lines
 * get a break unless a starred line follows. "Intro\n* a\n* b\nEnd" becomes
 * "Intro<ul-tag><li-tag>a</li-tag><li-tag>b</li-tag></ul-tag>End<br />".
 */
private fun String?.listToHtml(): String = this?.split("\n")?.let { lines ->
    lines.mapIndexed { index: Int, s: String ->
        val nextContainsAsterisk = if (index < lines.lastIndex) {
            lines[index + 1].containsAsterisk()
        } else {
            false
        }
        if (s.containsAsterisk()) {
            // Removes every asterisk in the line, including any inside the item text.
            val newListItem = "<li-tag>${s.replace("*", "").trim()}</li-tag>"
            val startTag = when {
                index == 0 || !lines[index - 1].containsAsterisk() -> "<ul-tag>"
                else -> ""
            }
            val endTag = if (!nextContainsAsterisk) {
                "</ul-tag>"
            } else {
                ""
            }
            "$startTag$newListItem$endTag"
        } else {
            if (!nextContainsAsterisk) {
                "$s<br />"
            } else {
                s
            }
        }
    }.joinToString("")
} ?: ""

/**
 * Renames standard list tags to custom ones, so the parser passes them to ListTagHandler instead
 * of handling them itself.
 */
fun String.stripListTags(): String = this
    .replace(RegexPatterns.liOpenRegex, "<li-tag>")
    .replace(RegexPatterns.liCloseRegex, "</li-tag>")
    .replace(RegexPatterns.ulOpenRegex, "<ul-tag>")
    .replace(RegexPatterns.ulCloseRegex, "</ul-tag>")
    .replace(RegexPatterns.olOpenRegex, "<ol-tag>")
    .replace(RegexPatterns.olCloseRegex, "</ol-tag>")
    .trim()

fun String.parseHtml(): Spanned = HtmlCompat.fromHtml(this.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim() as Spanned

fun String.parseHtmlWithLists(): Spanned =
    HtmlCompat.fromHtml(
        this.stripListTags(),
        HtmlCompat.FROM_HTML_MODE_LEGACY,
        null,
        ListTagHandler()
    ).trim() as Spanned
/**
 * Null input gives an empty string, because listToHtml returns "" for null.
 */
fun String?.parseMarkdownLists(): String =
    HtmlCompat.fromHtml(
        this.listToHtml(), HtmlCompat.FROM_HTML_MODE_LEGACY, null, ListTagHandler()
    ).toString().trim()
