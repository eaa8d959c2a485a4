/*
 * Gives the price info row a view holder typed to its Compose view binding.
 */
package com.syleto.squirrelv2.bralanex.data.item

import android.view.View
import app.binding.bralanex.ComposeViewBinding
import com.syleto.tally.BindingViewHolder

class PriceInfoViewHolder(itemView: View) : BindingViewHolder<ComposeViewBinding>(itemView)
