/*
 * Puts an essential purpose's text into the row's title text view.
 */
package app.consent

internal class DataProcessingViewHolder2(private val binding: LinearTextBinding) : BaseBindingViewHolder(binding) {
  fun bind(additionalDataProcessing: ConsentItem.EssentialPurpose) {
    binding.titleText.text = additionalDataProcessing.text
  }
}
