package app.format

import android.content.Context
import android.util.TypedValue
import androidx.core.util.Pair

/**
 * Theme attribute lookups of the map renderers.
 */
object EmailSender {
    /**
     * first tells whether the theme of themeRes sets attrRes; second is its resource id.
     */
    @JvmStatic
    fun resolveResource(context: Context, themeRes: Int, attrRes: Int): Pair<Boolean, Int> {
        val outValue = TypedValue()
        val themed = android.view.ContextThemeWrapper(context, themeRes)
        val success = themed.theme.resolveAttribute(attrRes, outValue, true)
        return Pair.create(success, outValue.resourceId)
    }

    /**
     * The colour the context's theme sets for attrRes.
     */
    @JvmStatic
    fun resolveColor(context: Context, attrRes: Int): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(attrRes, outValue, true)
        return outValue.data
    }
}
