/*
 * Supplies view model creation extras lazily: it returns the given provider's result when a
 * provider is set, and otherwise the activity's default creation extras.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class CreationExtrasProvider(
  private val extrasProvider: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
