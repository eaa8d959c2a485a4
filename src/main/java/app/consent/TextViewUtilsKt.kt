/*
 * Justifies multi-line TextView text, triggered once by layout. After the view is laid out, each
 * full-width candidate line is scanned for space offsets. The text is then swapped for a version
 * without inner spaces, and after the next layout the original text is restored with spaces
 * widened by transparent image spans. buildJustifyParameters needs a measured layout and must run
 * before applyJustification.
 */
package app.consent

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import io.didomi.sdk.Log
import kotlin.math.floor
import kotlin.math.max

/**
 * Width available for text: the measured width minus start and end padding.
 */
internal fun TextView.getAvailableWidth(): Int = measuredWidth - paddingEnd - paddingStart

internal fun TextView.buildJustifyParameters(isFontFamilyCustomized: Boolean): JustificationParameters? {
    // Single-line or blank text is left as it is, and lineCount is only meaningful after layout.
    if (text.isNullOrBlank() || lineCount == 1) return null

    // Only Spanned text is processed; any other CharSequence returns null.
    val spanned = text as? Spanned ?: return null
    val maxWidth = getAvailableWidth()

    val lineInfos = mutableListOf<JustificationParameters.LineInfo>()
    var contentWithoutWhiteSpaces = ""

    for (i in 0 until lineCount) {
        val lineWidth = layout.getLineWidth(i)
        val lineStart = layout.getLineStart(i)

        val line = spanned.subSequence(lineStart, layout.getLineEnd(i))
        // A line is justified only if it is not the last line, contains no newline, is not a
        // bullet line and is narrower than the available width.
        if (i < lineCount - 1 && !line.contains("\n") && !line.isBulletLine() && lineWidth < maxWidth) {
            Log.d("line #$i is large enough")
            var index = line.indexOf(" ")
            val indexes = mutableListOf<Int>()

            // Memo the indexes of the white space in the line
            while (index >= 0) {
                // Offsets are stored relative to the whole text, so they index directly into
                // originalContent later.
                indexes.add(lineStart + index)
                index = line.indexOf(" ", index + 1)
            }

            // Add the info of the line to be able to replace white spaces by image spans
            val lineInfo = JustificationParameters.LineInfo(
                lineIndex = i,
                spaceIndexes = indexes
            )
            lineInfos.add(lineInfo)
            Log.d("lineInfo: $lineInfo")

            // Add the content line without white spaces (used to set the text after the analysis)
            contentWithoutWhiteSpaces += line.trim().split("\\s+".toRegex())
                .joinToString("", postfix = "\n")
        } else {
            Log.d("line #$i is not large enough or the last one")
            contentWithoutWhiteSpaces += line.trim().toString() + "\n"
        }
    }
    // Null when no line qualified, so callers skip justification entirely.
    if (lineInfos.isEmpty()) return null
    return JustificationParameters(
        lineInfoList = lineInfos,
        shrunkContent = contentWithoutWhiteSpaces,
        originalContent = spanned,
        isFontFamilyCustomized = isFontFamilyCustomized
    )
}

internal fun TextView.applyJustification(parameters: JustificationParameters) {
    var result = SpannableStringBuilder(parameters.originalContent)

    // Get the max width available to put the content inside this max width
    val availableWidthPx =
        if (parameters.isFontFamilyCustomized) getAvailableWidth() - 3 else getAvailableWidth()

    parameters.lineInfoList.forEach { lineInfo ->
        // Calculate the space to apply between words to justify the line
        val difference = availableWidthPx - layout.getLineWidth(lineInfo.lineIndex)
        // Extra pixels are spread over the gaps between words. For example, 60 px left over with 4
        // recorded spaces gives 60 / 3 = 20 px per gap, and a negative difference is clamped to 1
        // px.
        val space = max(1, floor(difference / (lineInfo.spaceIndexes.size - 1)).toInt())
        Log.d("Space for line #${lineInfo.lineIndex}: $space")

        // Create a transparent drawable to replace white spaces
        val drawable = ColorDrawable(Color.TRANSPARENT)
        drawable.setBounds(0, 0, space, 1)

        lineInfo.spaceIndexes.forEachIndexed { index, spaceIndex ->
            if (index == lineInfo.spaceIndexes.lastIndex) {
                result = result.replace(spaceIndex, spaceIndex + 1, "\n")
            } else {
                // Each other space is covered by a transparent image span exactly space px wide;
                // on Q and above the span is centered vertically.
                result.setSpan(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageSpan(
                            drawable, DynamicDrawableSpan.ALIGN_CENTER
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        ImageSpan(drawable)
                    }, spaceIndex, spaceIndex + 1,
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    text = result
}

/**
 * Matches a line starting with a bullet "•" or digits followed by a period, then whitespace and
 * more text.
 */
internal fun CharSequence.isBulletLine() = matches("^(\u2022|\\d+\\.)\\s.+".toRegex())

/**
 * The listener removes itself on its first call, so justification runs once per call to this
 * function.
 */
internal fun TextView.justifyOnLayout(isFontFamilyCustomized: Boolean) {
    val textView = this

    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)

            val parameters = buildJustifyParameters(isFontFamilyCustomized) ?: return

            Log.d("shrunkContent:\n${parameters.shrunkContent}")
            // The shrunk text is shown first, and the spans are applied in a posted task that runs
            // after this text has been laid out.
            textView.text = parameters.shrunkContent

            textView.post {
                applyJustification(parameters)
                // Slightly tighten the line spacing
                textView.setLineSpacing(textView.lineSpacingExtra, lineSpacingMultiplier - 0.06f)
            }
        }
    })
}
