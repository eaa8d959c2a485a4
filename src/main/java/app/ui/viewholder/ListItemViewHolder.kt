package app.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.SummaryItem
import app.ui.binding3.DetailCardBinding
import app.ui.binding3.DetailRowBinding
import app.ui.binding3.ImageCaptionBinding
import app.ui.binding3.ImageTextBinding
import app.ui.binding3.TitleBinding
import app.ui.binding3.ToolbarButtonBinding
import app.ui.binding3.UserProfileBinding
import text.StringResolver

/**
 * View holders for the list items of [SummaryItem]
 */
abstract class ListItemViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {

    /**
     * [ListItemViewHolder] for headline
     * @property binding item binding
     */
    class MessageViewHolder(private val binding: TitleBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.Headline) {
            // The title is a string resource id, so getString throws if the id does not resolve.
            binding.title.text = itemView.context.getString(uiModel.title)
        }
    }

    /**
     * [ListItemViewHolder] for icon and text
     * @property binding item binding
     */
    class IconTextViewHolder(private val binding: ImageCaptionBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.PickUpDateTime) {
            binding.subtitle.text = itemView.context.getString(uiModel.title)
            binding.title.text = StringResolver.resolve(itemView.context, uiModel.pickUpDateTime)
            // setOnClickListener replaces the listener, so a recycled holder calls only the
            // current model's onSelection.
            binding.container.setOnClickListener { uiModel.onSelection() }
        }
    }

    /**
     * [ListItemViewHolder] for an action
     * @property binding item binding
     */
    class ActionViewHolder(private val binding: ToolbarButtonBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.AddressSwap) {
            binding.title.text = uiModel.time
            // A null width skips this, so a recycled view keeps the minimum width from its
            // previous bind.
            uiModel.timeMaxWidthInPx?.let { binding.title.minimumWidth = it.toInt() }
            binding.button.setOnClickListener { uiModel.onSelection() }
        }
    }

    /**
     * [ListItemViewHolder] for a name with subtitle and avatar
     * @property binding item binding
     */
    class ToggleViewHolder(private val binding: UserProfileBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.OtherCarpoolerInfo) {
            with(binding) {
                name.text = uiModel.carpoolerName
                subtitle.text = itemView.context.getString(uiModel.title)
                avatar.showRegularUser(uiModel.carpoolerPictureUrl)
            }
        }
    }

    /**
     * [ListItemViewHolder] for detail
     * @property binding item binding
     */
    class DetailViewHolder(private val binding: DetailRowBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.DropOffAddressAndTime) {
            with(binding) {
                caption.text = uiModel.time
                // toInt() drops any fraction; a null width keeps the previous minimum width on a
                // reused view.
                uiModel.timeMaxWidthInPx?.let { caption.minimumWidth = it.toInt() }
                title.text = uiModel.address
                // With null details the subtitle is cleared.
                subtitle.text = uiModel.addressDetails
                container.setOnClickListener { uiModel.onSelection() }
            }
        }
    }

    /**
     * [ListItemViewHolder] for a title and subtitle pair
     * @property binding item binding
     */
    class TextPairViewHolder(private val binding: ImageTextBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.CurrentCarpoolerRole) {
            with(binding) {
                titleText.text = itemView.context.getString(uiModel.title)
                subtitleText.text = itemView.context.getString(uiModel.roleResId)
                container.setOnClickListener { uiModel.onSelection() }
            }
        }
    }

    /**
     * [ListItemViewHolder] for cards
     * @property binding item binding
     */
    class CardViewHolder(private val binding: DetailCardBinding) :
        ListItemViewHolder(binding.root) {

        fun bind(uiModel: SummaryItem.PickUpAddressAndTime) {
            with(binding) {
                caption.text = uiModel.time
                // Same as DetailViewHolder: a null width keeps the minimum width from the
                // last bind.
                uiModel.timeMaxWidthInPx?.let { caption.minimumWidth = it.toInt() }
                title.text = uiModel.address
                subtitle.text = uiModel.addressDetails
                container.setOnClickListener { uiModel.onSelection() }
            }
        }

    }

}
