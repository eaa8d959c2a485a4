/*
 * Sponsor label plus logo URLs: the list is required, but its entries may be null.
 */
package requestsent.ui

data class SponsorshipUiModel(
    val label: String,
    val logoUrls: List<String?>
)
