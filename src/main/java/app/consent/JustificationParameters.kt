/*
 * Holds per-line data (line index and space positions) together with original styled text, a
 * shrunk plain string and a font-customization flag.
 */
package app.consent

import android.text.Spanned

data class JustificationParameters(
        val lineInfoList: List<LineInfo>,
        val originalContent: Spanned,
        val shrunkContent: String,
        val isFontFamilyCustomized: Boolean
) {
    data class LineInfo(
            val lineIndex: Int,
            val spaceIndexes: List<Int>)
}
