/*
 * A menu entry shown as a separator: it inflates the divider layout without attaching it to
 * parent, and its id is its only data.
 */
package app.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syleto.squirrel.common.LayoutIds

data class DividerMenuItem(override val id: Int) : PopupMenuItem(id) {

    override fun createView(context: Context, parent: ViewGroup?): View? {
        return LayoutInflater.from(context).inflate(LayoutIds.layoutDivider, parent, false)
    }

}
