package app.dravolio

/**
 * Type, title and icon all start null and can be reassigned.
 */
class PlaceholderAction protected constructor() : TripAction() {
    override var type: TripActionType? = null
    override var title: String? = null
    override var icon: String? = null
}
