/*
 * Shows place autocomplete results as list rows, with a progress row while results load and a
 * no-result row when there are none. showLocations switches the adapter to the success state and
 * submits all results as one ExpandableGroup of PlaceResultItem rows. Rows count as the same entry
 * when their ids match, and count as unchanged when both text lines match.
 */
package com.syleto.squirrel.trip.common.search

import android.text.TextUtils
import android.view.View
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.StatefulItemAdapter
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.tally.BindingItem
import com.syleto.tally.ExpandableGroup
import com.syleto.tally.TallyItem
import design.DrawableIds
import app.databinding4.ImageTextBinding
import app.databinding4.TextBinding
import app.popup.LoadState
import app.ui.databinding.AbstractProgressBarBinding
import trip.result.LayoutIds as TripResultLayoutIds

class PlaceSearchResults : StatefulItemAdapter() {
    override fun createLoadingStateItem(): TallyItem = HeaderItem()

    override fun createEmptyStateItem(): TallyItem = FooterItem()

    /**
     * Every call sets SUCCESS before the new group is submitted, even when the list is empty.
     */
    fun showLocations(locations: List<PlaceAutocompleteResult>) {
        setState(LoadState.SUCCESS)
        val items = locations.map { PlaceResultItem(it) }
        val group = ExpandableGroup(items)
        submitGroup(group)
    }

    private class HeaderItem : BindingItem<AbstractProgressBarBinding>() {
        override val layoutRes = LayoutIds.layoutListItemLoading

        override fun bind(binding: AbstractProgressBarBinding, position: Int) {}
    }

    private class FooterItem : BindingItem<TextBinding>() {
        override val layoutRes = TripResultLayoutIds.ADRESSES_AUTOCOMPLETE_NO_RESULT

        override fun bind(binding: TextBinding, position: Int) {}
    }

    class PlaceResultItem(val searchResult: PlaceAutocompleteResult) : BindingItem<ImageTextBinding>() {
        override val layoutRes: Int = TripResultLayoutIds.LIST_ITEM_SEARCH_RESULT

        override fun checkSameId(otherItem: TallyItem) =
            otherItem is PlaceResultItem && this.searchResult.id == otherItem.searchResult.id

        /**
         * Only line1 and line2 are compared because they are the only result fields that bind
         * writes into the row.
         */
        override fun checkSameContent(otherItem: TallyItem) =
            otherItem is PlaceResultItem && this.searchResult.line1 == otherItem.searchResult.line1 &&
                this.searchResult.line2 == otherItem.searchResult.line2

        override fun bind(binding: ImageTextBinding, position: Int) {
            binding.titleView.text = searchResult.line1
            binding.iconView.setImageResource(DrawableIds.placeIcon)
            // TextUtils.isEmpty is true for both null and a zero-length string, so either one
            // hides the subtitle.
            if (TextUtils.isEmpty(searchResult.line2)) {
                binding.subtitleView.visibility = View.GONE
            } else {
                // Visibility is set back explicitly so that a binding hidden by an earlier empty
                // subtitle shows again when it is bound to a result that has one.
                binding.subtitleView.visibility = View.VISIBLE
                binding.subtitleView.text = searchResult.line2
            }
        }
    }
}
