/*
 * Drives an overflow ImageButton that opens a ListPopupWindow built from one or more menu
 * resources. showMenu inflates the resources, flattens their items into PopupMenuItems with
 * dividers between visible entries, and installs a button click listener that dims the root view
 * and shows the popup. Dismissing the popup clears the dim. A row click hides and dismisses the
 * popup before passing the click to the stored listener. The last resource ids and factory are
 * kept, so onMenuClicked can rebuild the menu, or hide the button when none are set.
 */
package app.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListPopupWindow
import resources.DimenIds
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import com.syleto.squirrel.common.getDimensionPixelOffset

class OverflowMenuController(
    private val overflowMenu: ImageButton
) : AdapterView.OnItemClickListener {

    private val listPopup = ListPopupWindow(overflowMenu.context)
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var menuResIds: Array<Int> = emptyArray()
    private var menuCreator: MenuItemFactory? = null

    /**
     * The width set here is replaced with the root view's width each time the button opens the
     * popup.
     */
    init {
        listPopup.anchorView = overflowMenu
        listPopup.width = MATCH_PARENT
        listPopup.setModal(true)

        listPopup.verticalOffset = overflowMenu.context.getDimensionPixelOffset(DimenIds.menuVerticalOffset)
        listPopup.setDropDownGravity(Gravity.CENTER)
        listPopup.setOnItemClickListener(this)
    }

    private fun dimBackground(container: ViewGroup, alpha: Float) {
        ColorDrawable(Color.BLACK).apply {
            setBounds(0, 0, container.width, container.height)
            // Alpha 0.6 gives (255 * 0.6).toInt() = 153.
            setAlpha((255 * alpha).toInt())
            container.overlay.add(this)
        }
    }

    private fun clearDimBackground(container: ViewGroup) {
        // This clears the whole root overlay, not just the dim drawable.
        container.overlay.clear()
    }

    fun hideOverflowButton() {
        menuResIds = emptyArray()
        overflowMenu.visibility = View.GONE
    }

    fun onMenuClicked() {
        // An empty list means no menu was ever set, or hideOverflowButton reset it, so the button
        // is hidden instead of showing an empty popup.
        if (menuResIds.isEmpty()) {
            hideOverflowButton()
        } else {
            showMenu(overflowMenu.context, menuResIds, menuCreator)
        }
        setItemClickListener(itemClickListener)
    }

    @SuppressLint("RestrictedApi")
    fun showMenu(context: Context, menuResList: Array<Int>, creator: MenuItemFactory?) {
        this.menuResIds = menuResList
        this.menuCreator = creator

        overflowMenu.visibility = View.VISIBLE

        // Each resource is inflated into its own PopupMenu, and only its Menu is used to read the
        // items.
        val menuCompatList = menuResList.map {
            PopupMenu(context, overflowMenu).apply {
                SupportMenuInflater(context).inflate(it, menu)
            }
        }

        val menuItems = mutableListOf<MenuItem>()

        // Get menu items for all resource menus
        menuCompatList.forEach {
            val menu = it.menu
            val range = 0 until menu.size()
            menuItems.addAll(range.map { i -> it.menu.getItem(i) })
        }

        val popupItems = mutableListOf<PopupMenuItem>()

        // A divider goes before every visible item except the first one added. Its id is minus the
        // current list size, so the ids are negative and unique. For visible A, hidden B and
        // visible C the result is A, divider(-1), C.
        menuItems.forEach { mi ->
            if (popupItems.size > 0 && mi.isVisible) {
                popupItems.add(DividerMenuItem(-popupItems.size))
            }

            // The factory is asked first, even for hidden items; a null answer falls back to a
            // plain text row when the condensed title adds nothing, and to a MenuItemEntry
            // otherwise.
            val popupMenuItem = creator?.createMenuItem(mi) ?:
            if (mi.titleCondensed == mi.title || mi.titleCondensed.isNullOrEmpty()) {
                TextViewMenuItem(mi.itemId, mi.icon, mi.title)
            } else {
                MenuItemEntry(mi)
            }

            if (mi.isVisible) popupItems.add(popupMenuItem)
        }

        val adapter = MenuItemAdapter(context, popupItems)

        listPopup.setAdapter(adapter)

        listPopup.setOnDismissListener {
            (overflowMenu.rootView as ViewGroup?)?.let { clearDimBackground(it) }
        }

        // Each showMenu call replaces the button's click listener, so the popup opens with the
        // latest adapter.
        overflowMenu.setOnClickListener {
            creator?.onMenuDismissed()

            // This restores visibility that onItemClick removes before dismissing.
            listPopup.listView?.visibility = View.VISIBLE
            (overflowMenu.rootView as ViewGroup?)?.apply {
                listPopup.width = width
                dimBackground(this, 0.6f)
            }
            listPopup.show()
        }
    }

    fun setItemClickListener(listener: AdapterView.OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The popup content is made invisible before dismiss, so it is not seen while the popup
        // closes; the button listener shows it again next time.
        listPopup.listView?.rootView?.visibility = View.INVISIBLE
        listPopup.dismiss()

        itemClickListener?.onItemClick(parent, view, position, id)
    }

}
