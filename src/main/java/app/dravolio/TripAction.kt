package app.dravolio

import com.syleto.squirrel.base.item.model.ItemAction

/**
 * The base class for all trip actions model.
 */
sealed class TripAction : ItemAction()
