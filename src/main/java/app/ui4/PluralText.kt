package app.ui4

import androidx.annotation.PluralsRes

/**
 * quantity only selects the plural form; it appears in the text only if also passed among the
 * arguments.
 */
data class PluralsResource(@PluralsRes val resourceId: Int, val quantity: Int, val arguments: List<Any>) : TextResource {

    /**
     * Plurals resource with arguments.
     *
     * @property resourceId the plurals resource.
     * @property quantity the number used to get the correct plural resource.
     * @property arguments the string/plural resource arguments.
     */
    constructor(@PluralsRes resourceId: Int, quantity: Int, vararg arguments: Any) :
        this(resourceId, quantity, arguments.toList())
}
