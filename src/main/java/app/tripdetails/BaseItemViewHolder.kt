/*
 * Sealed root of the trip details view holders, each wrapping one item view.
 */
package app.tripdetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
