package text

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment

/** The string a [TextResource] shows, resolved with the given context. */
fun resolveText(context: Context, text: TextResource): String = text.resolve(context)

/** The string a [TextResource] shows, resolved with the composition's context. */
@Composable
@ReadOnlyComposable
fun resolveText(text: TextResource): String = text.resolve(LocalContext.current)

/** The string a [TextResource] shows, resolved with the fragment's context. */
fun Fragment.resolveText(text: TextResource): String = text.resolve(requireContext())
