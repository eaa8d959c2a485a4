/*
 * Binds one purpose row: a label that may be preceded by a scaled icon, then either an
 * essential-purpose note or a toggle, plus accessibility info. bindData sets the static parts and
 * then calls updateToggle, which can also be called alone to refresh only the toggle state. Toggle
 * changes and row clicks are passed to the callbacks with the item's type and dataId.
 */
package app.consent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposeItemViewHolder(
        private val binding: PurposeRowBinding,
        private val callbacks: PurposeListAdapter2.Callback2,
        themeProvider: ButtonStyler
) : BaseThemedViewHolder(binding, themeProvider){
    fun bindData(data: PurposeDisplayItem, position: Int) {
        with(binding) {
            // An iconId above zero is loaded as a drawable resource; zero or less shows the label
            // as plain text.
            if (data.iconId > 0) {
                val bitmap = BitmapFactory.decodeResource(itemView.resources,data.iconId)
                val size = itemView.resources.getDimensionPixelSize(R.dimen.purpose_header_icon_size)
                text.apply {
                    // Leading spaces leave room for the icon span placed over the first character
                    val placeholder = "   "
                    val ss = SpannableString(placeholder + data.label).apply {
                        setTextColor(themeProvider.lightTextColor)
                        setSpan(
                                ImageSpan(context, Bitmap.createScaledBitmap(bitmap, size, size, false), ImageSpan.ALIGN_BOTTOM),
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    text = ss
                }
            } else {
                text.apply {
                    setTextColor(themeProvider.lightTextColor)
                    text = data.label
                }
            }

            icon.setColorFilter(themeProvider.lightTextColor)

            if (data.isEssential) {
                itemView.applyAccessibility(Accessibility(
                        label = data.labelEssential,
                        actionDescription = data.accessibilityActionDescription,
                        collectionItemPosition = position
                ))
                text1.apply {
                    setTextColor(themeProvider.translucentTextColor)
                    text = data.labelEssential
                    visibility = View.VISIBLE
                }

                toggle.apply {
                    visibility = View.GONE
                    // Clearing the callback keeps the hidden toggle of an essential purpose from
                    // reporting state changes.
                    setCallback(null)
                }
            } else {
                toggle.visibility = View.VISIBLE
                text1.visibility = View.GONE
            }

            toggle.hasMiddleState = !data.hasTwoStates

            itemView.setOnClickListener { callbacks.onItemClicked(data.type, data.dataId) }

            updateToggle(data, position = position)
        }
    }

    fun updateToggle(data: PurposeDisplayItem, position: Int) {
        // Essential rows have no visible toggle, so this returns before touching accessibility or
        // toggle state.
        if (data.isEssential) return
        // The description arrays are indexed by the state's ordinal, so they need one entry for
        // each DidomiToggle.State value.
        val stateDescription = data.accessibilityStateDescription[data.state.ordinal]

        itemView.applyAccessibility(Accessibility(
                label = data.label,
                actionDescription = data.accessibilityActionDescription,
                stateDescription = stateDescription,
                collectionItemPosition = position
        ))

        binding.toggle.apply {
            // With no callback attached, the state assignment below cannot reach
            // onItemStateChanged; a new callback is installed at the end.
            setCallback(null)
            if (state != data.state) {
                // Apply the new state without animation, then re-enable animation for user changes
                setAnimate(false)
                this.state = data.state
                // Re-enabling animation is posted, so it runs on a later pass of the view's
                // message queue, after the non-animated state change.
                post {
                    animateToggle(this)
                }
            }
        }
        binding.toggle.applyAccessibility(Accessibility(
                label = data.label,
                actionDescription = data.accessibilityStateActionDescription[data.state.ordinal],
                stateDescription = stateDescription,
                announceState = data.accessibilityAnnounceState
        ))

        // The announce flag is consumed once: the toggle announces its state on this bind, and
        // later binds do not unless the flag is set again.
        if(data.accessibilityAnnounceState) {
            data.accessibilityAnnounceState = false
        }

        // Each call installs a fresh callback capturing this item's type and dataId, replacing the
        // one set by an earlier bind.
        binding.toggle.setCallback(object : DidomiToggle.Callback {
            override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                callbacks.onItemStateChanged(data.type, data.dataId, state)
            }
        })
    }

    companion object {
        private fun animateToggle(toggle: DidomiToggle) {
            toggle.setAnimate(true)
        }
    }
}
