/*
 * Adds hanging indents to numbered and bulleted lists in styled text. indexOfItem finds "N. "
 * markers and findLineEnd finds where an item's line stops. applyListMargins sets
 * LeadingMarginSpan ranges that keep the first line at 0 and indent wrapped lines by a multiple of
 * the text size: 2 for item 1, 2.6 for items 2 to 9, 3.3 from item 10 on, and 1.6 for bullets.
 */
package app.consent

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Returns the next newline at or after start, or the text length when there is none. A newline at
 * index 0 also yields the length because of the > 0 test. Example: "1. a\n2. b" from 0 gives 4.
 */
internal fun CharSequence.findLineEnd(start: Int): Int =
    indexOf("\n", start).run {
        if (this > 0) this else length
    }

internal fun CharSequence.indexOfItem(index: Int, start: Int = 0): Int {
    return indexOf("$index. ", start)
}

@Suppress("ComplexMethod")
internal fun Spanned.applyListMargins(textSize: Float): Spannable {
    // valueOf reuses the receiver when it is already a SpannableString, so spans may be added to
    // it directly.
    val spanned = SpannableString.valueOf(this)
    val firstItem1 = spanned.indexOfItem(1)
    if (firstItem1 >= 0) {
        val bulletEnd = spanned.findLineEnd(firstItem1)
        // This span covers only item 1's line.
        spanned.setSpan(
            LeadingMarginSpan.Standard(0, (2 * textSize).toInt()),
            firstItem1,
            bulletEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val firstItem2 = spanned.indexOfItem(2)
        if (firstItem2 >= 0) {
            // Find the first item number that is not present
            var i = 2
            // Counts upward until a number is missing. With items 1 to 3 present, the loop stops
            // at 4, and lastItemStart is the position of "3. ".
            while (spanned.indexOfItem(i) > 0) {
                i++
            }
            val lastItemStart = spanned.indexOfItem(i - 1)
            val firstItem10 = spanned.indexOfItem(10, firstItem2)
            if (firstItem10 < 0) {
                val lastItemEnd = spanned.findLineEnd(lastItemStart)
                spanned.setSpan(
                    LeadingMarginSpan.Standard(0, (textSize * 2.6).toInt()),
                    firstItem2,
                    lastItemEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                // Items 2 to 9 run up to item 10's start. With a text size of 40, the margin is
                // 104 px.
                spanned.setSpan(
                    LeadingMarginSpan.Standard(0, (2.6 * textSize).toInt()),
                    firstItem2,
                    firstItem10,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                val tenthItem = spanned.indexOfItem(10, firstItem2)
                val lastItemEnd = spanned.findLineEnd(lastItemStart)
                // Two-digit numbers are wider, so items from 10 onward get 3.3 times the size: 132
                // px at a text size of 40.
                spanned.setSpan(
                    LeadingMarginSpan.Standard(0, (textSize * 3.3).toInt()),
                    tenthItem,
                    lastItemEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }
    // One span runs from the first bullet to the end of the last bullet's line, so any text
    // between bullets is indented too.
    val firstBullet = spanned.indexOf("• ", 0)
    if (firstBullet >= 0) {
        val lastBullet = spanned.lastIndexOf("• ")
        val bulletEnd = spanned.findLineEnd(lastBullet)
        spanned.setSpan(
            LeadingMarginSpan.Standard(0, (textSize * 1.6).toInt()),
            firstBullet,
            bulletEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
    return spanned
}
