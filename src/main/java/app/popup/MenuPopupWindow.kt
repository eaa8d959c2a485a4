/*
 * A drop-down popup tied to one anchor view that shows a single line of text. Build it through
 * create, which picks a top or bottom layout, allows outside touches and makes a tap on the
 * content dismiss it. showAsDropDown sets the width, writes the text into the layout's text view
 * and shows the popup below the anchor.
 */
package app.popup

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.LayoutIds

/**
 * The constructor is private, so create is the only way to get a configured window. It passes
 * false for focusable.
 */
class MenuPopupWindow private constructor(
    private val anchorView: View,
    contentView: View
) : PopupWindow(contentView, MATCH_PARENT, WRAP_CONTENT, false), View.OnClickListener {

    private var popupWidth = 0
    private var verticalOffset = 0

    fun showAsDropDown(charSequence: CharSequence) {
        // Falls back to the anchor's width when no explicit width is set
        width = if (popupWidth == 0) anchorView.width else popupWidth
        // The chosen layout must contain a TextView with this id; otherwise the !! throws.
        contentView.findViewById<TextView>(CommonViewIds.popupText)!!.text = charSequence

        showAsDropDown(anchorView, 0, verticalOffset)
    }

    override fun onClick(v: View) = dismiss()

    /**
     * Each gravity names the layout inflated for the popup body.
     */
    enum class Gravity(@LayoutRes val layoutRes: Int) {
        TOP(LayoutIds.popupWindowTop), BOTTOM(LayoutIds.popupWindowBottom)
    }

    companion object Builder {

        fun create(view: View, gravity: Gravity = Gravity.BOTTOM): MenuPopupWindow {
            // The view is inflated with no parent, so the root gets no layout params from one.
            val contentView = LayoutInflater.from(view.context).inflate(
                gravity.layoutRes,
                null
            )
            val menuPopupWindow = MenuPopupWindow(view, contentView)
            menuPopupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

            menuPopupWindow.isOutsideTouchable = true
            // An empty background drawable is set together with outside-touchable, which lets
            // touches outside the popup dismiss it on older platform versions.
            menuPopupWindow.setBackgroundDrawable(BitmapDrawable())
            contentView.setOnClickListener(menuPopupWindow)

            return menuPopupWindow
        }

    }

}
