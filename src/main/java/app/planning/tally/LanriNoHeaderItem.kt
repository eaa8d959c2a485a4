/*
 * Defines a list header row for one trip instance. It inflates header_trip_instance, binds nothing
 * and hands views to LanriNoViewHolder. Two headers count as the same content when their lanriNo
 * values are equal.
 */
package app.planning.tally

import android.content.Context
import android.view.View
import app.itinerary.R
import binding.TripInstanceBinding
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder

class LanriNoHeaderItem(
  private val context: Context,
  private val lanriNo: LanriNo
) : NestedItem<TripInstanceBinding>() {

  override fun checkSameContent(other: TallyItem) =
    (other is LanriNoHeaderItem && other.lanriNo == lanriNo)

  override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> = LanriNoViewHolder(itemView)

  override fun bind(binding: TripInstanceBinding, position: Int) {}

  override val layoutRes: Int
    get() = R.layout.header_trip_instance
}
