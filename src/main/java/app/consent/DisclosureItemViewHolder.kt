/*
 * Binds one device-storage disclosure row: it looks up the disclosure by adapter position in the
 * view model, shows its identifier as the title, and shows the model's description only when it is
 * non-empty.
 */
package app.consent

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.DeviceStorageDisclosure

internal class DisclosureItemViewHolder(
  private val binding: DisclosureItemBinding,
  private val themeProvider: ButtonStyler
) :
  RecyclerView.ViewHolder(binding.root) {

  fun bind(position: Int, model: VendorDataStorageViewModel) {
    // A missing disclosure clears the title, hides the description and returns early, so the title
    // colour and indicator tint stay as the recycled view last had them.
    val disclosure: DeviceStorageDisclosure = model.getDisclosure(position) ?: kotlin.run {
      binding.title.text = null
      binding.disclosureItemDescription.visibility = View.GONE

      return
    }

    binding.title.apply {
      setTextColor(themeProvider.lightTextColor)
      text = disclosure.identifier
    }

    model.describeDisclosure(disclosure)?.takeIf { it.isNotEmpty() }?.also { description ->
      binding.disclosureItemDescription.apply {
        setTextColor(themeProvider.translucentTextColor)
        text = description
        visibility = View.VISIBLE
      }
    } ?: kotlin.run {
      binding.disclosureItemDescription.visibility = View.GONE
    }

    binding.disclosureItemDetailIndicator.tintImage(themeProvider.lightTextColor)
  }
}
