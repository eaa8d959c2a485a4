/*
 * Reads theme attribute values by wrapping the stored context in the requested theme on each call,
 * so one resolver serves any theme.
 */
package app.format

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.annotation.AttrRes
import androidx.core.util.Pair

class ThemeAttributeResolver(private val context: Context) {
    private fun resolveThemeAttribute(
        context: Context,
        @AttrRes attrRes: Int,
        resolveRefs: Boolean
    ): Pair<Boolean, Int> {
        val outValue = TypedValue()
        // With resolveRefs false a reference is not followed, so data holds the referenced
        // resource id, which callers pass on to getString.
        val success = context.theme.resolveAttribute(attrRes, outValue, resolveRefs)
        val rawValue = outValue.data
        return Pair.create(success, rawValue)
    }

    fun getThemeInt(themeRes: Int, attrRes: Int): Int =
        resolveThemeAttribute(ContextThemeWrapper(context, themeRes), attrRes, false).second!!

    fun getThemeFloat(themeRes: Int, attrRes: Int, defaultValue: Float): Float {
        val styledAttributes = ContextThemeWrapper(context, themeRes)
                .obtainStyledAttributes(intArrayOf(attrRes))

        val value = styledAttributes.getFloat(0, defaultValue)
        // The typed array must be recycled, so the value is read before that.
        styledAttributes.recycle()
        return value
    }
}
