package com.syleto.tally

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

open class BasicGroup(override val groupId: String?) : TallyGroup {

  /**
   * The group id is null when this constructor is used.
   */
  constructor() : this(null)

  /**
   * Whether this group is enabled. The value is applied to each child item when items are set.
   */
  var enabled = true

  /**
   * The child items in this group. Assigning a new list computes the difference with the
   * previous one and dispatches it to the registered observers.
   */
  var items: List<TallyItem> = emptyList()
    set(value) {
      // fill parent data for items
      for (item in value) {
        // Parent and enabled state are set on the new items before the diff runs, so observers
        // notified below see them already attached. Changing enabled later does not reach items
        // already set; it only applies when items are next assigned.
        item.parentItem = this
        item.enabled = enabled
      }
      // calculate difference between new and old list
      val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(value))
      // update list
      field = value
      // dispatch difference to observers
      diffResult.dispatchUpdatesTo(listUpdateCallback)
    }

  private val observable = ObserverRegistry()
  private val listUpdateCallback = object : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
      observable.notifyInserted(this@BasicGroup, position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
      observable.notifyRemoved(this@BasicGroup, position, count)
    }

    // The payload is not forwarded; observers get only position and count.
    override fun onChanged(position: Int, count: Int, payload: Any?) {
      observable.notifyChanged(this@BasicGroup, position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
      observable.notifyMoved(this@BasicGroup, fromPosition, toPosition)
    }
  }

  /**
   * Notifies that the child at the position in this group has been bound.
   *
   * @param child The child item which was bound
   * @param positionInParent The position of the child relative to this group.
   */
  open fun onBindChild(child: TallyItem, positionInParent: Int) {

  }

  /**
   * You can register a [GroupDataObserver] to listen to changes in the data-set of this
   * item.
   */
  fun registerGroupDataObserver(groupDataObserver: GroupDataObserver) {
    observable.registerObserver(groupDataObserver)
  }

  /**
   * Unregister a [GroupDataObserver] that you've previously registered.
   */
  fun unregisterGroupDataObserver(groupDataObserver: GroupDataObserver) {
    observable.unregisterObserver(groupDataObserver)
  }

  override fun getPosition(item: TallyItem): Int {
    // Returns -1 when the item is not in this group. With duplicates, the first equal item wins.
    return items.indexOf(item)
  }

  override val itemCount get() = items.size
  /**
   * Throws for a position outside 0 until getItemCount().
   */
  override fun getItem(position: Int): TallyItem = items[position]

  /**
   * An inner class, so old items come from the group's current items, which still hold the
   * previous list while calculateDiff runs.
   */
  private inner class ItemDiffCallback(
    newList: List<TallyItem>
  ) : TallyDiffCallback() {

    private val newItems = newList

    override fun getOldItem(oldItemPosition: Int): TallyItem = items[oldItemPosition]
    override fun getNewItem(newItemPosition: Int): TallyItem = newItems[newItemPosition]

    override fun getOldListSize() = items.size
    override fun getNewListSize() = newItems.size
  }
}
