/*
 * Pairs a menu entry title with its list of benefits.
 */
package benefits

data class BenefitsStateData(
	val menuEntryTitle: String,
	val benefits: List<Benefit>,
)
