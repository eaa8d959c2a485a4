/*
 * Delegates to TextResource.resolve, either with a given Context or, inside a composition, with
 * LocalContext.
 */
package text

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/** Turns a [TextResource] into the string to show. */
object StringResolver {
    fun resolve(context: Context, textResource: TextResource): String = textResource.resolve(context)

    /**
     * Marked read-only because it just reads LocalContext and emits no UI.
     */
    @Composable
    @ReadOnlyComposable
    fun resolve(textResource: TextResource): String = textResource.resolve(LocalContext.current)
}
