/*
 * Keeps a list of GroupDataObserver instances and fans each range-removed, range-inserted, moved
 * or range-changed event out to all of them, most recently registered first. Registration and
 * removal lock on the list itself.
 */
package com.syleto.tally

class ObserverRegistry {
    private val observers = mutableListOf<GroupDataObserver>()

    fun registerObserver(observer: GroupDataObserver) {
        synchronized(observers) {
            // Registering an observer that is already in the list, by equals, throws
            // IllegalStateException.
            check(!observers.contains(observer)) {
                "Observer $observer is already registered."
            }
            observers.add(observer)
        }
    }

    fun unregisterObserver(observer: GroupDataObserver) {
        synchronized(observers) {
            // indexOf returns -1 for an observer that was never registered, and removeAt(-1) then
            // throws IndexOutOfBoundsException.
            val index = observers.indexOf(observer)
            observers.removeAt(index)
        }
    }

    fun notifyRemoved(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    ) {
        forEach {
            it.onItemRangeRemoved(
                basicGroup,
                positionStart,
                itemCount
            )
        }
    }

    fun notifyInserted(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    ) {
        forEach {
            it.onItemRangeInserted(
                basicGroup,
                positionStart,
                itemCount
            )
        }
    }

    fun notifyMoved(
        basicGroup: TallyGroup,
        fromPosition: Int,
        toPosition: Int
    ) {
        forEach {
            it.onItemMoved(
                basicGroup,
                fromPosition,
                toPosition
            )
        }
    }

    fun notifyChanged(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    ) {
        forEach {
            it.onItemRangeChanged(
                basicGroup,
                positionStart,
                itemCount
            )
        }
    }

    // Visits observers from the last registered to the first.
    private inline fun forEach(action: (GroupDataObserver) -> Unit) {
        // Starting at size - 1 means an empty list never enters the loop.
        var i = observers.size - 1
        while (i >= 0) {
            val currentObserver = observers[i]
            action(currentObserver)
            i -= 1
        }
    }
}
