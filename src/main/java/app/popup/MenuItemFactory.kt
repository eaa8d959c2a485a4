/*
 * Lets a caller supply a custom popup entry per menu item; null keeps the default.
 */
package app.popup

import android.view.MenuItem

interface MenuItemFactory {

    fun createMenuItem(menuItem: MenuItem): PopupMenuItem?
    fun onMenuDismissed()

}
