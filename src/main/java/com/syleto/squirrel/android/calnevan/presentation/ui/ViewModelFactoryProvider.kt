/*
 * A function-typed supplier that reads the activity's defaultViewModelProviderFactory each time it
 * is invoked, not once at construction.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ViewModelFactoryProvider(
  private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
