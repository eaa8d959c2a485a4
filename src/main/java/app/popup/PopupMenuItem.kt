/*
 * Base for popup menu entries: an id and a way to build the row view.
 */
package app.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class PopupMenuItem(
    open val id: Int
) {

    abstract fun createView(context: Context, parent: ViewGroup?): View?

}
