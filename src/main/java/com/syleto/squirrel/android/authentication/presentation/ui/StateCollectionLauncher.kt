package com.syleto.squirrel.android.authentication.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wrapper class responsible for launching separate coroutines for different state collections.
 */
class StateCollectionLauncher(
    private val fragment: SignUpEmailStepFragment
) {

    operator fun invoke(scope: CoroutineScope) {
        // Each flow gets its own coroutine because collect suspends until the flow ends, so
        // sequential calls would never reach the second.
        scope.launch {
            SubmissionStateCollector(fragment).collect()
        }

        scope.launch {
            StepErrorCollector(fragment).collect()
        }
    }
}
