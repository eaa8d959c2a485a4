/*
 * Adds spans to a TextView's current text: clickable ranges with optional color, style and
 * underline, plus strikethrough and underline. Each call copies the text into a new
 * SpannableString, adds one span and assigns it back. Spans already on the text carry over, so
 * repeated calls build on one another. The substring variants find every literal, regex-escaped
 * occurrence and call the single-range function once for each match.
 */
package androidx.core.os

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

/**
 * Make a part of the text clickable.
 */
fun TextView.setClickableSpan(
    start: Int,
    end: Int,
    @StyleRes textStyle: Int?,
    isTextUnderlined: Boolean?,
    @AttrRes textColorAttrId: Int?,
    onLinkClick: () -> Unit
) {
    // A negative start leaves the text untouched. setSpan rejects ranges that fall outside the
    // text.
    if (start < 0) return
    // LinkMovementMethod routes taps to a ClickableSpan's onClick. Without it, taps on the span do
    // nothing.
    movementMethod = LinkMovementMethod.getInstance()
    // Copying from a Spanned text keeps its existing spans.
    val spannableString = SpannableString(text)
    spannableString.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClick()
            }

            // super applies the link color and an underline. Each non-null option below then
            // overrides that, and a null option keeps the default.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The color is resolved on every draw, and getThemeColor throws if the attribute
                // is missing.
                textColorAttrId?.let { attrId ->
                    ds.color = context.getThemeColor(attrId)
                }

                // The value is passed to Typeface.defaultFromStyle as a typeface style.
                textStyle?.let { ds.typeface = Typeface.defaultFromStyle(it) }

                isTextUnderlined?.let {
                    ds.isUnderlineText = it
                }
            }
        },
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    text = spannableString
}

/**
 * Set clickable spans for each occurrence of the literal substring in the text.
 */
fun TextView.setClickableSpansForSubstring(
    substring: String,
    @StyleRes textStyle: Int? = null,
    isTextUnderlined: Boolean? = null,
    @AttrRes textColorAttrId: Int? = null,
    onLinkClick: () -> Unit
) {
    // Escaping makes characters such as "." match literally. For "a.b" in "xa.b a.b", the matches
    // start at 1 and 5, giving spans [1,4) and [5,8). The matches do not overlap, and no two share
    // a start key.
    val regex = Regex(Regex.escape(substring))
    regex.findAll(text)
        .map { it.getMatchStartForSpan() }
        .associateWith { it + substring.length }
        .forEach { (startIndex, endIndex) ->
            setClickableSpan(
                start = startIndex,
                end = endIndex,
                textStyle = textStyle,
                isTextUnderlined = isTextUnderlined,
                textColorAttrId = textColorAttrId,
                onLinkClick = onLinkClick
            )
        }
}

private fun MatchResult.getMatchStartForSpan(): Int {
    // range.first is the inclusive index of the match's first character.
    return this.range.first
}

/**
 * The defaults cover the whole text, and endIndex reads the text length at call time.
 */
fun TextView.setStrikethrough(
    startIndex: Int = 0,
    endIndex: Int = text.length
){
    val spannableString = SpannableString(text)
    spannableString.setSpan(
        StrikethroughSpan(),
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}
fun TextView.setUnderline(startIndex: Int, endIndex: Int) {
    val spannableString = SpannableString(text)
    spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannableString
}

fun TextView.setUnderlineForSubstring(substring: String) {
    // This works like setClickableSpansForSubstring, but adds an UnderlineSpan for each literal
    // match.
    Regex(Regex.escape(substring))
        .findAll(text)
        .map { it.getMatchStartForUnderline() }
        .associateWith { it + substring.length }
        .forEach { (startIndex, endIndex) ->
            this.setUnderline(startIndex, endIndex)
        }
}

private fun MatchResult.getMatchStartForUnderline(): Int {
    return this.range.first
}
