/*
 * Holds a privacy policy row and copies the item's text into its view.
 */
package app.consent

internal class PrivacyPolicyViewHolder(private val binding: PrivacyPolicyBinding) : BaseBindingViewHolder(binding) {
    fun bind(privacyPolicy: ConsentItem.PrivacyPolicy) {
        binding.privacyPolicyText.setText(privacyPolicy.text)
    }
}
