/*
 * A popup row that shows text with an optional start icon in an inflated layout. When accentColor
 * is set, it colors both the text and the icon. Null fields leave the layout's defaults in place,
 * except the icon, which is always replaced.
 */
package app.popup

import com.syleto.squirrel.common.LayoutIds
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import com.syleto.squirrel.common.TextViewDrawables
import com.syleto.squirrel.common.bindView
import androidx.core.os.getColorCompat

data class TextViewMenuItem(
    override val id: Int,
    val icon: Drawable?,
    val itemText: CharSequence?,
    @ColorRes val accentColor: Int? = null
) : PopupMenuItem(id) {

    override fun createView(context: Context, parent: ViewGroup?): View? {
        val itemView = LayoutInflater.from(context)
            .inflate(LayoutIds.textViewMenuItem, parent, false)
        (itemView.bindView(android.R.id.text1) as TextView).apply {
            itemText?.let { text = it }
            // Passing a null icon removes any start drawable the layout defines.
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            accentColor?.let {
                // The color resource is resolved against the inflated view's context and applied
                // to both the text and the start drawable tint.
                val textColor = itemView.context.getColorCompat(it)
                setTextColor(textColor)
                TextViewDrawables.tintStartDrawable(this, it)
            }
        }
        return itemView
    }

}
