/*
 * Pads the toolbar and fragment containers for system window insets. The listener on the activity
 * root returns the insets unchanged and defers the padding until the root is laid out. The toolbar
 * container then gets top padding insets.m(), and the fragment container gets top padding
 * visibleTop plus that value and bottom padding insets.j(), except a GeoFragment, which gets no
 * padding.
 */
package com.syleto.squirrel.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import geo.GeoFragment
import views.postWhenLaidOut

fun BaseActivity<*>.applyWindowInsets(
  toolbarContainer: View,
  fragmentContainer: View,
) {
  ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
    computeInsets(
      toolbarContainer,
      this,
      fragmentContainer,
      v,
      insets,
    )
  }
}

private fun computeInsets(
  toolbarContainer: View,
  activity: BaseActivity<*>,
  fragmentContainer: View,
  v: View,
  insets: WindowInsetsCompat,
): WindowInsetsCompat {
  v.postWhenLaidOut { applyPadding(toolbarContainer, insets, activity, fragmentContainer) }
  // The insets are not consumed, so they still reach the root's children.
  return insets
}

private fun applyPadding(
  toolbarContainer: View,
  insets: WindowInsetsCompat,
  activity: BaseActivity<*>,
  fragmentContainer: View,
) {
  toolbarContainer
    .setPadding(
      0,
      insets.m(),
      0,
      0,
    )
  val topFragment = activity.supportFragmentManager.findFragmentById(fragmentContainer.id)
  if (topFragment is GeoFragment) {
    fragmentContainer.setPadding(0, 0, 0, 0)
  } else {
    // paddingTop was just set to insets.m(), so that value counts once. For example, m() = 24,
    // visibleTop = 56 gives 56 + 24 = 80.
    fragmentContainer.setPadding(
      0,
      activity.visibleTop + toolbarContainer.paddingTop,
      0,
      insets.j(),
    )
  }
}
