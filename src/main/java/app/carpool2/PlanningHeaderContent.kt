/*
 * Optional planning header carrying optional leading and trailing logo URLs.
 */
package app.carpool2

data class PlanningHeaderContent(
    val header: Header?
) {
    data class Header(
        val leadingLogoUrl: String?,
        val trailingLogoUrl: String?
    )
}
