/*
 * Shows a fixed list of referee steps, one row each, with an icon, a title, an optional
 * description and an optional call-to-action link. Colors come from resources resolved against
 * each view's context. A bind resets tint, description visibility, CTA visibility and the click
 * listener, so a recycled row does not keep those from the item it showed before.
 */
package list.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.referral.ui.RefereeStepUiState
import databinding.StepItemBinding
import uikit.ColorResolver
import androidx.core.os.setUnderlineForSubstring

class StepsAdapter(
    private val steps: List<RefereeStepUiState>,
) : RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val binding = StepItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StepViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(steps[position])
    }

    override fun getItemCount(): Int = steps.size

    class StepViewHolder(
        private val binding: StepItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The return value is the cta TextView, because with returns its last expression and apply
         * returns its receiver.
         */
        fun bind(uiState: RefereeStepUiState): TextView = with(binding) {
            iconImageView.apply {
                setImageResource(uiState.iconResId)
                // The tint is set when a color is given; otherwise it is cleared so a recycled
                // holder does not keep the tint from its previous item.
                imageTintList = uiState.iconColorRes?.let { iconColor ->
                    ColorStateList.valueOf(ColorResolver.resolve(context, iconColor))
                }
            }

            title.apply {
                text = uiState.title
                setTextColor(ColorResolver.resolve(context, uiState.titleColorRes))
            }

            description.apply {
                // A null or blank description hides the view; for example, "  " hides it. The text
                // is still assigned either way.
                isVisible = uiState.description.isNullOrBlank().not()
                text = uiState.description
                setTextColor(ColorResolver.resolve(context, uiState.descriptionColorRes))
            }

            cta.apply {
                // Visibility depends only on isCtaVisible, whether or not ctaTitle is null.
                isVisible = uiState.isCtaVisible
                text = uiState.ctaTitle
                // Runs after the text is assigned, and a null title skips it.
                uiState.ctaTitle?.let { setUnderlineForSubstring(it) }
                // A null onCtaClick sets a null listener, which removes any listener left over
                // from a previous item.
                setOnClickListener(uiState.onCtaClick?.let { onClick -> View.OnClickListener { onClick() } })
                setTextColor(ColorResolver.resolve(context, uiState.ctaColorRes))
            }
        }
    }
}
