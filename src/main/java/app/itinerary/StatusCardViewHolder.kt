/*
 * Binding-backed holder returned by StatusCardItem.createViewHolder; it adds no behaviour.
 */
package app.itinerary

import android.view.View
import app.itinerary.databinding.StatusCardBinding
import com.syleto.tally.BindingViewHolder

internal class StatusCardViewHolder(itemView: View) :
	BindingViewHolder<StatusCardBinding>(itemView)
