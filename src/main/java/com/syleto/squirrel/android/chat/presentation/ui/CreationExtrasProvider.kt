/*
 * Supplies ViewModel creation extras from the given producer, falling back to the activity's
 * defaults when the producer is null or returns null.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val activity: ComponentActivity
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras = extrasProducer?.invoke()
    ?: activity.defaultViewModelCreationExtras
}
