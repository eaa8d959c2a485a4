package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import app.ui.binding7.ScreenBinding

/**
 * Desplaza la vista hacia arriba tanto como su altura, fuera de pantalla.
 */
public class HideOffscreenRunnable(
  private val view: View,
  private val binding: ScreenBinding,
) : Runnable {
  override fun run() {
    // Uses bottomSpacer's own height, e.g. 48 px gives translationY -48; before layout height is
    // 0, so nothing moves.
    binding.bottomSpacer.translationY = -binding.bottomSpacer.height.toFloat()
  }
}
