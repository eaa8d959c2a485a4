/*
 * Provides a static divider row for trip request lists that binds nothing. Any other item counts
 * as the same content, so the divider is never redrawn for a content change.
 */
package com.syleto.squirrelv2.bralanex.data.item

import app.binding.bralanex.ViewOnlyBinding
import com.syleto.squirrelv2.bralanex.BralaNexLayouts
import com.syleto.tally.BindingTallyItem
import com.syleto.tally.TallyItem

class TripRequestDividerItem : BindingTallyItem<ViewOnlyBinding>() {

    override fun bind(binding: ViewOnlyBinding, position: Int) {
        // Static divider, nothing to bind
    }

    override fun getLayoutRes(): Int {
        return BralaNexLayouts.itemTripRequestDivider
    }

    override fun checkSameContent(other: TallyItem): Boolean {
        return true
    }
}
