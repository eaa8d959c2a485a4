package com.syleto.home.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// On each trigger, switches over to the repository's flow.
class BottomBarViewModelE(private val model: BottomBarViewModel) {
    /**
     * The Unit value is unused; emitAll returns only once the repository flow completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Unit) {
        collector.emitAll(model.bottomBarRepository.observe())
    }
}
