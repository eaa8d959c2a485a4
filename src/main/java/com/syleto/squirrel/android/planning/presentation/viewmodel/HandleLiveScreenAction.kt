package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import effects.EffectScope
import states.ScreenState

/** Show the live screen for the first live instance in the given trip instance groups. */
internal class HandleLiveScreenAction(
    private val groups: List<LanriNoGroup>,
    private val viewModel: ListLanriNoViewModel
) : suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, action: ScreenState) {
        // Collects live instances group by group in list order, so the earliest group holding one
        // wins.
        val instances = mutableListOf<LanriNo>()
        groups.forEach { instances += it.mibeRenInstances }
        // With no live instance in any group, nothing is shown.
        if (instances.isNotEmpty()) viewModel.showLiveScreen(instances.first())
    }
}
