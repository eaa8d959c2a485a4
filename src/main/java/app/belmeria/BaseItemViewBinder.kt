/*
 * Fills the user row shared by list items: the name, the oval photo with an optional badge and the
 * action icon, all taken from the item and action given at construction. Subclasses call
 * bindUserViews from their own bind, then set their own fields.
 */
package app.belmeria

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.ViewDataBinding
import com.syleto.android.ui.badgeimageview.BadgeImageView
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.squirrel.base.item.model.ItemImageLoader
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem

/**
 * Item binder that generically sets user name, photo and action icon
 */
abstract class BaseItemViewBinder<T : ViewDataBinding>(private val item: SnippetItem,
                                                        private val imageLoader: ItemImageLoader?,
                                                        private val action: ItemAction): BindingItem<T>() {

    /**
     * Content matches only when the items are equal; for a data class item that compares every
     * constructor property, action included.
     */
    override fun checkSameContent(other: TallyItem): Boolean {
        return other is BaseItemViewBinder<*> && item == other.item
    }

    /**
     * Identity uses the id alone, so an item whose fields changed but kept its id counts as the
     * same entry.
     */
    override fun checkSameId(other: TallyItem): Boolean {
        return other is BaseItemViewBinder<*> && item.id == other.item.id
    }

    fun getAction() = action

    protected fun bindUserViews(tvUserName: TextView, ivUserPhoto: BadgeImageView, btnAction: ImageView) {
        tvUserName.text = item.userName

        // Without a loader the photo is left as it was, but the badge and action icon are still
        // set.
        imageLoader?.setOvalPhotoTo(item.userPhotoLocation, ivUserPhoto)

        // The badge is a drawable name looked up in the app package at runtime. The let block
        // yields Unit, so the run branch runs only when there is no badge, and it clears a badge
        // left by an earlier bind.
        item.userPhotoLocation.badge?.let { photoBadge ->
            ivUserPhoto.badgeDrawable = AppCompatResources.getDrawable(ivUserPhoto.context, ivUserPhoto.context.resources
                    .getIdentifier(photoBadge, "drawable", ivUserPhoto.context.packageName))
        } ?: run {
            ivUserPhoto.badgeDrawable = null
        }

        val itemAction = action
        btnAction.visibility = View.VISIBLE
        // The action icon is also a drawable name resolved the same way, and the button is always
        // made visible.
        btnAction.setImageDrawable(AppCompatResources.getDrawable(btnAction.context, btnAction.context.resources
                .getIdentifier(itemAction.icon, "drawable", btnAction.context.packageName)))
    }

}
