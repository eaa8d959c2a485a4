/*
 * One titled tip listed by LocationTrackingFailure; its description may be absent.
 */
package app.content2

data class PickupDeclarationLocationTrackingFailureTip(
    val title: String,
    val description: String?
)
