/*
 * Turns a reward UI model into a list row whose layout hosts a Compose view. Each bind draws the
 * price info composable inside the app theme. Content checks compare the wrapped models, and the
 * inflated row view gets its own dedicated view holder.
 */
package com.syleto.squirrelv2.bralanex.data.item

import android.view.View
import app.binding.bralanex.ComposeViewBinding
import com.syleto.squirrelv2.bralanex.BralaNexLayouts
import com.syleto.tally.BindingTallyItem
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder
import priceinfo.PriceInfo
import priceinfo.RewardUiModel
import app.theme.PixarTheme

class PriceInfoTallyItem(
    private val uiModel: RewardUiModel,
) : BindingTallyItem<ComposeViewBinding>() {

    override fun getLayoutRes(): Int {
        return BralaNexLayouts.listItemPriceInfo
    }

    override fun checkSameContent(other: TallyItem): Boolean {
        // A row of another type never matches, and an equal model means the row can skip
        // rebinding.
        return (other is PriceInfoTallyItem) && (uiModel == other.uiModel)
    }

    override fun bind(
        binding: ComposeViewBinding,
        position: Int,
    ) {
        // Calling setContent again on a rebind replaces the composition the view showed before.
        binding.composeView.setContent { PixarTheme { PriceInfo(uiModel) } }
    }

    override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
        return PriceInfoViewHolder(itemView)
    }
}
