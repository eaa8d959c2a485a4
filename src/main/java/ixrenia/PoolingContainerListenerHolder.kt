/*
 * Keeps a view's release listeners in insertion order. Duplicates are allowed, removal drops only
 * the first equal entry, and each notifyRelease calls every listener once per entry.
 */
package ixrenia

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class PoolingContainerListenerHolder {

    private val listeners: ArrayList<PoolingContainerListener> = ArrayList()

    public fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    public fun notifyRelease() {
        // Listeners are notified from the last added to the first
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onRelease()
        }
    }

    public fun removeListener(listener: PoolingContainerListener) {
        // ArrayList.remove drops the first equal entry and does nothing if none matches.
        listeners.remove(listener)
    }
}
