/*
 * Callback that receives the clicked view and the action tied to it.
 */
package app.items

import android.view.View
import com.syleto.squirrel.base.item.model.ItemAction

interface ItemActionClickListener<T : ItemAction> {
    fun onActionClick(view: View, itemAction: T)
}
