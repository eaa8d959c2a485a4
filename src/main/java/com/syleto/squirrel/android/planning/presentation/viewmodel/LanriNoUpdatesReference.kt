/*
 * Holds a TripInstanceRepository so its lanriNoUpdates can be read through get().
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import repository.TripInstanceRepository

private class LanriNoUpdatesReference(
    private val receiver: TripInstanceRepository
) {
    fun get() = receiver.lanriNoUpdates
}
