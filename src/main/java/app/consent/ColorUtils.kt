package app.consent

import android.graphics.Color
import io.didomi.sdk.Log

/**
 * A utility to calculate the text color best suitable for the given background
 */
object ColorUtils {

    private val hexColorRegex = Regex("#[0-9a-f]{6}", RegexOption.IGNORE_CASE)

    private val shortenedHexColorRegex = Regex("#[0-9a-f][0-9a-f][0-9a-f]", RegexOption.IGNORE_CASE)

    private fun isHexColor(value: String) = hexColorRegex.matches(value)

    fun getContrastTextColor(color: String): String {
        // Only six-digit hex gets a contrast check. Short or invalid input always yields black
        // text.
        return if (!isHexColor(color)) "#000000"
        else {
            // If black text on this background is below 4.5:1
            // contrast, white text is chosen.
            if (androidx.core.graphics.ColorUtils.calculateContrast(parseColor(color), Color.BLACK) < 4.5) "#ffffff"
            else "#000000"
        }
    }

    fun parseColor(colorString: String): Int {
        var parseableColorHex: String = colorString

        if (colorString.matches(shortenedHexColorRegex)) {
            // Expand the short form (#abc) to the full form (#aabbcc)
            parseableColorHex = colorString.replace("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])".toRegex(), "#$1$1$2$2$3$3")
        } else if (!isHexColor(colorString)) {
            // We cant parse!!!
            parseableColorHex = "#05687b"
        }

        return try {
            Color.parseColor(parseableColorHex)
        } catch (e: Exception) { // All kind of exception
            // Cant parse, fallback
            Log.e("Error parsing color $colorString")
            // Parse failures fall back to the same default colour used for non-hex input.
            Color.parseColor("#05687b")
        }
    }
}
