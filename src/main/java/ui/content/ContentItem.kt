/*
 * Models content entries as either a benefit with an optional call-to-action or a plain headline.
 */
package ui.content

sealed interface ContentItem {

    data class Benefit(
        val title: String,
        val description: String,
        val ctaDetails: CtaDetails?,
    ) : ContentItem {
        /**
         * Data class equality compares onClick by the lambda's own equals, which is identity, so
         * recreated lambdas give unequal items.
         */
        data class CtaDetails(val title: String, val onClick: () -> Unit)
    }

    data class Headline(val text: String) : ContentItem
}
