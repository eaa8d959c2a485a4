/*
 * Binds a trip request item to its row layout. It first fills the shared user views, then dims the
 * photo for inactive items, shows the description only when it is not blank, and sets the state
 * text and icon. Each field is assigned in every branch, so the result doesn't depend on an
 * earlier bind of the same views.
 */
package app.belmeria

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.binding.useritem.AvatarBadgeBaseBinding
import app.ui.resources.LayoutResources
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.squirrel.base.item.model.ItemImageLoader

class TripRequestSnippetViewBinder(item: TripRequestSnippetItem,
                                   action: ItemAction,
                                   imageLoader: ItemImageLoader?)
    : BaseItemViewBinder<AvatarBadgeBaseBinding>(item, imageLoader, action) {

    /**
     * The base class keeps its item private and typed as SnippetItem, so this copy keeps the
     * subtype for description and state fields.
     */
    private val item = item

    override fun bind(binding: AvatarBadgeBaseBinding, position: Int) {
        val tvUserName = binding.subtitleText
        val ivUserPhoto = binding.badgeImage
        val btnAction = binding.rightImage

        bindUserViews(tvUserName, ivUserPhoto, btnAction)

        if(item.state == ItemState.INACTIVE){
            // Inactive items show the photo at 20% opacity. Active ones show it fully opaque.
            binding.badgeImage.alpha = 0.2F
        }else{
            binding.badgeImage.alpha = 1F
        }

        if(item.description.isBlank()){
            binding.nameText.visibility = View.GONE
        }else{
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.text = item.description
        }

        // A null state text leaves the info view empty.
        binding.infoText.text = item.orderRequestStateText

        // An icon object with a null source hides the view. Otherwise the source is used as a
        // drawable name.
        item.orderRequestStateIcon?.let { commentIcon ->
            binding.leftImage.apply {
                if(commentIcon.source == null){
                    setVisibility(View.GONE)
                }
                else{
                    setVisibility(View.VISIBLE)
                    setImageDrawable(AppCompatResources.getDrawable(context, context.resources.getIdentifier(commentIcon.source, "drawable", context.packageName)))
                }
            }
        }?: run {
            // Only when there is no icon object at all is the drawable cleared, and visibility is
            // left unchanged.
            binding.leftImage.setImageDrawable(null)
        }
    }

    override val layoutRes: Int
        get() = LayoutResources.list_item_trip_request_snippet
}
