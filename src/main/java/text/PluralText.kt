package text

import android.content.Context
import androidx.annotation.PluralsRes

/**
 * A plural string resource: the form that [quantity] selects, formatted with the arguments (the
 * count is usually passed again as an argument to be printed).
 */
class PluralText(@PluralsRes val resId: Int, val quantity: Int, vararg formatArgs: Any) : TextResource(resId, formatArgs) {

    override fun resolve(context: Context): String = context.resources.getQuantityString(resId, quantity, *args)

    override fun equals(other: Any?): Boolean = other is PluralText && super.equals(other) && quantity == other.quantity

    override fun hashCode(): Int = 31 * super.hashCode() + quantity

    override fun toString(): String = "PluralText(resId=$resId, quantity=$quantity, args=${args.contentToString()})"
}
