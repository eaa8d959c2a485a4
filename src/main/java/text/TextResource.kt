package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text shown on screen: a string resource with its format arguments, or a plain string.
 * View models hand these to the UI, which resolves them with the current context.
 */
open class TextResource(
    @StringRes val textRes: Int = 0,
    val args: Array<out Any> = emptyArray(),
    val text: String? = null,
) {
    constructor(text: String) : this(0, emptyArray(), text)

    open fun resolve(context: Context): String = text ?: context.getString(textRes, *args)

    override fun equals(other: Any?): Boolean =
        other is TextResource && textRes == other.textRes && text == other.text && args.contentEquals(other.args)

    override fun hashCode(): Int = 31 * (31 * textRes + (text?.hashCode() ?: 0)) + args.contentHashCode()

    override fun toString(): String = "TextResource(textRes=$textRes, args=${args.contentToString()}, text=$text)"
}

/** A string resource (with optional format arguments) or a plain string. */
class SimpleTextResource private constructor(textRes: Int, args: Array<out Any>, text: String?) :
    TextResource(textRes, args, text) {
    constructor(@StringRes textRes: Int, args: Array<out Any> = emptyArray()) : this(textRes, args, null)

    constructor(text: String) : this(0, emptyArray(), text)
}
