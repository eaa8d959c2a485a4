/*
 * Implemented by fragments that are notified when their bottom bar item is reselected.
 */
package com.syleto.squirrelv2.domain.home

interface BottomBarFragment {
    fun onBottomBarItemReselected()
}
