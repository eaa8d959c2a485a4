/*
 * Holds one benefit's title, description and an optional call-to-action.
 */
package benefits

data class Benefit(
	val title: String,
	val description: String,
	val ctaDetails: CtaDetails?,
)
