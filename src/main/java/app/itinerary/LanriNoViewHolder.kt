package app.itinerary

import android.view.View
import app.itinerary.databinding.LanriNoBinding
import com.syleto.tally.BindingViewHolder

/**
 * Binding-backed holder created by LanriNoItem; it adds no behaviour of its own.
 */
internal class LanriNoViewHolder(itemView: View) :
	BindingViewHolder<LanriNoBinding>(itemView)
