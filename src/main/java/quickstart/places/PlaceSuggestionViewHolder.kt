/*
 * Fills one recycled suggestion row from its model. It sets the icon and the resolved title, shows
 * or hides the subtitle, and shows either the progress bar or the end image.
 */
package quickstart.places

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.PlaceSuggestionUiModel
import text.StringResolver
import app.ui.binding3.LoadingImageBinding

class PlaceSuggestionViewHolder(
    private val binding: LoadingImageBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: PlaceSuggestionUiModel) {
        binding.run {
            imageStart.setImageResource(model.iconResId)
            titleText.text = StringResolver.resolve(itemView.context, model.title)
            val subtitle = model.subtitle
            // A null subtitle hides the view and also sets its text to null, so a recycled row
            // keeps no stale subtitle.
            subtitleText.isVisible = subtitle != null
            subtitleText.text = subtitle?.let { text ->
                StringResolver.resolve(itemView.context, text)
            }
            // progressBar and imageEnd are always opposite, so exactly one of them is visible.
            progressBar.isVisible = model.isLoading
            imageEnd.isVisible = !model.isLoading
        }

        // With no onClick this passes null, dropping any listener left from the row's previous
        // binding.
        itemView.setOnClickListener(model.onClick?.let { onClick ->
            View.OnClickListener { _ -> onClick() }
        })
    }
}
