/*
 * Passes each emitted string to the activity's navigateToPublicProfileActivity, so every emission
 * triggers one navigation call.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector

internal class PublicProfileNavigationCollector(private val activity: CarpoolerChannelActivity) :
    FlowCollector<String> {
  override suspend fun emit(target: String) {
    activity.navigateToPublicProfileActivity(target)
  }
}
