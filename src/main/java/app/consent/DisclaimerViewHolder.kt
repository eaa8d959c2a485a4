package app.consent

internal class DisclaimerViewHolder(private val binding: DisclaimerBinding) :
    BaseBindingViewHolder(binding) {

    /**
     * Both texts are overwritten on every bind, so a recycled holder shows no stale content.
     */
    fun bind(disclaimer: ConsentItem.Disclaimer) {
        // Display the content based on the model
        binding.title.text = disclaimer.title
        binding.description.text = disclaimer.description
    }
}
