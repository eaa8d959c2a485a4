package app.ui2

import app.analytics2.LeaveNowTracker
import app.format.ThemeAttributeResolver
import com.syleto.squirrel.android.planning.presentation.actions.model.SuggestCreateRequestsAction
import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.LineHolder
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TripSummaryState
import com.syleto.tally.BasicGroup
import com.syleto.tally.TallyItem
import payment.userui.RouteItemFactory

abstract class TripItem<T : LineHolder>(private var itemObject: T)
    : BasicGroup() {

    interface Dependencies {

        val component: RouteItemFactory

        val attributeUtil: ThemeAttributeResolver
        val routeInfo: LeaveNowTracker

    }

    abstract val dependencies: Dependencies

    private val component: RouteItemFactory
        get() = dependencies.component

    /**
     * Insertion ordered with no duplicates; actionsView is a read-only view of this same set, so
     * it reflects later changes.
     */
    private val actions = LinkedHashSet<Action>()

    val actionsView: Set<Action> = actions

    val attributes: ThemeAttributeResolver
        get() = dependencies.attributeUtil

    protected val fillRatio: Float
        get() = component.resolveAlpha(this.state)
    protected val capacity: Int
        get() = component.resolveBackgroundRes(this.state)

    abstract val state: TripSummaryState

    fun getItemObject(): T {
        return itemObject
    }

    val routeInfo: LeaveNowTracker
        get() = dependencies.routeInfo

    /**
     * Both setters report a change with the same item as old and new, even when the value did not
     * change.
     */
    var requestCount: Int = 0
        set(value) {
            field = value
            onItemChanged(this.itemObject, this.itemObject)
        }

    open var route: Route? = null
        set(value) {
            field = value
            onItemChanged(this.itemObject, this.itemObject)
        }

    private var isInitialized: Boolean = false


    /**
     * Only the child at position 0 triggers the first-child hook.
     */
    final override fun onBindChild(child: TallyItem, positionInParent: Int) {
        if (positionInParent == 0) {
            onFirstChildBound()
        }
    }

    /**
     * Subclass should override this if they have any logic tied to the first item binding.
     */
    open fun onFirstChildBound() {
        // onInitialize runs at most once per instance; an override that skips super never triggers
        // it.
        if (!isInitialized) {
            isInitialized = true
            onInitialize()
        }
    }

    /**
     * Called when the item or the data shown with it has changed
     *
     * @param oldItem Previous value of the item
     * @param newItem New value of the item
     */
    open fun onItemChanged(oldItem: T, newItem: T) {

    }

    /**
     * onItemChanged fires only when the new item differs by equals, while onItemUpdated fires on
     * every call.
     */
    fun setItem(value: T) {
        val oldItem = this.itemObject
        this.itemObject = value
        if (oldItem != value) {
            onItemChanged(oldItem, value)
        }
        onItemUpdated()
    }

    /**
     * Called each time an item is set.
     */
    abstract fun onItemUpdated()

    /**
     * Use this in subclasses to do initialization logic that should only be run once per created node.
     */
    abstract fun onInitialize()

    /**
     * Example with S for suggestions: [S1, S2, A, S3] plus S4 gives [A, S3, S4]; adding a
     * non-suggestion drops nothing.
     */
    fun addAction(action: Action) {
        if (actionsView.contains(action)) return
        // When a suggestion is added, leading suggestions are dropped
        val actionsWithoutSuggestions = mutableListOf<Action>()
        var keepRemaining = false
        actions.forEach {
            if (!keepRemaining) {
                if (it !is SuggestCreateRequestsAction || action !is SuggestCreateRequestsAction) {
                    actionsWithoutSuggestions.add(it)
                    keepRemaining = true
                }
            } else {
                actionsWithoutSuggestions.add(it)
            }
        }
        actions.clear()
        // The new action always ends up last.
        actions.addAll(actionsWithoutSuggestions + action)
        onItemChanged(this.itemObject, this.itemObject)
    }

    /**
     * Unlike addAction, this does not call onItemChanged.
     */
    fun clearActions() {
        actions.clear()
    }

    /**
     * Items are equal when they share a class and groupId, so a reused node matches its
     * replacement.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TripItem<*>?
        return groupId == other?.groupId
    }

    override fun hashCode(): Int {
        // Throws when groupId is null.
        return groupId!!.hashCode()
    }
}
