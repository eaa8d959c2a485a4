/*
 * Wraps a header row's view in a binding view holder with no extra behaviour.
 */
package app.planning.tally

import android.view.View
import binding.TripInstanceBinding
import com.syleto.tally.BindingViewHolder

internal class LanriNoViewHolder(itemView: View) : BindingViewHolder<TripInstanceBinding>(itemView)
