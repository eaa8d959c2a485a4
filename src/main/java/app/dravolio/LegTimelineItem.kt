/*
 * Timeline row that draws one leg as a coloured path shape with its duration label. The caller
 * must set leg, durationSeconds and lineColor before binding; leg is lateinit, so reading it
 * before it is set throws.
 */
package app.dravolio

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.binding.PathShapeBinding
import app.itinerary.LegProvider
import app.resources.R as ResourcesR
import com.syleto.squirrel.common.model.Leg
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import java.util.concurrent.TimeUnit

class LegTimelineItem : NestedItem<PathShapeBinding>(), LegProvider {

    override lateinit var leg: Leg

    var durationSeconds: Long = 0

    @ColorRes
    var lineColor: Int = 0

    override fun checkSameContent(other: TallyItem): Boolean {
        return other is LegTimelineItem &&
            durationSeconds == other.durationSeconds &&
            lineColor == other.lineColor &&
            leg == other.leg
    }

    override fun bind(binding: PathShapeBinding, position: Int) {
        binding.root.context.run {
            // lineColor holds a colour resource id, which is resolved to a colour int against the
            // view's context at bind time.
            binding.pathShape.lineColor = ContextCompat.getColor(this, lineColor)
            binding.label.text = getString(
                ResourcesR.string.leg_duration_minutes,
                TimeUnit.SECONDS.toMinutes(durationSeconds)
            )
        }
    }

    override fun getLayoutRes(): Int = R.layout.path_shape
}
