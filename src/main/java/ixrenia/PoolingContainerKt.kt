/*
 * View extensions that mark views as pooling containers and attach release listeners, both stored
 * as view tags. Each view lazily gets one listener holder under its tag. releaseViewTree notifies
 * the whole subtree, while releaseViewGroupChildren notifies only direct children.
 */
package ixrenia

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener

private val listenerHolderTagKey: Int = PoolingContainerTagIds.listenerHolderTag

private val poolingContainerTagKey: Int = PoolingContainerTagIds.isPoolingContainerTag

@SuppressLint("ExecutorRegistration")
public fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getListenerHolder().addListener(listener)
}

public fun View.releaseViewTree() {
    // allViews yields this view itself first, then its descendants depth-first.
    for (view in this.allViews) {
        view.getListenerHolder().notifyRelease()
    }
}

public fun ViewGroup.releaseViewGroupChildren() {
    for (view in this.children) {
        view.getListenerHolder().notifyRelease()
    }
}

/**
 * Creates and stores the holder on first access, so even a release or removal attaches an empty
 * holder to the view.
 */
private fun `View`.getListenerHolder(): PoolingContainerListenerHolder {
    val tag = getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
    var listenerHolder = tag
    if (listenerHolder == null) {
        val new = PoolingContainerListenerHolder()
        listenerHolder = new
        setTag(listenerHolderTagKey, new)
    }
    return listenerHolder
}

public fun View.isPoolingContainer(): Boolean {
    val tag = getTag(poolingContainerTagKey)
    // An unset or non-Boolean tag counts as false.
    return tag as? Boolean ?: false
}

public fun View.isWithinPoolingContainer(): Boolean {
    for (parent in this.ancestors) {
        // Non-View ancestors, such as the root ViewParent, are skipped; only an explicit true flag
        // matches.
        if ((parent as? View)?.isPoolingContainer() == true) {
            return true
        }
    }
    return false
}

@SuppressLint("ExecutorRegistration")
public fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    getListenerHolder().removeListener(listener)
}

public fun View.setPoolingContainer(value: Boolean) {
    setTag(poolingContainerTagKey, value)
}
