package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * A string resource with format arguments, or a plain string. An Int argument is read as a string
 * resource id when one exists (else kept as the number) and a TextResource argument is resolved
 * first, so texts can nest.
 */
class TextResource2 private constructor(text: String?, textRes: Int, args: Array<out Any>) :
    TextResource(textRes, args, text) {

    constructor(@StringRes textRes: Int, vararg args: Any) : this(null, textRes, args)

    constructor(text: String) : this(text, 0, emptyArray<Any>())

    override fun resolve(context: Context): String =
        text ?: context.getString(textRes, *args.map { resolveArgument(context, it) }.toTypedArray())

    private fun resolveArgument(context: Context, argument: Any): Any = when (argument) {
        is Int -> runCatching { context.getString(argument) }.getOrDefault(argument)
        is TextResource -> argument.resolve(context)
        else -> argument
    }
}
