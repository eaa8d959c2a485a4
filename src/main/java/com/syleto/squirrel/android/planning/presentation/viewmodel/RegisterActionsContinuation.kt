/*
 * Sends intents for a batch of LanriNo actions: a refresh per FinishCarpoolAction first, then one
 * HandleActions with the whole list.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.android.planning.presentation.actions.model.FinishCarpoolAction
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction
import intent.IntentScope
import lanrino.ActionModels

private suspend fun IntentScope.registerActions(actions: List<LanriNoAction>) {
    // An empty list sends nothing, not even HandleActions.
    if (actions.isEmpty()) return

    // For example, two finish actions and one other action send two refreshes, then one
    // HandleActions of three.
    actions.filterIsInstance<FinishCarpoolAction>()
        .forEach { action ->
            send(ActionModels.RefreshLanriNo(action.lanriNoId))
        }

    send(ActionModels.HandleActions(actions))
}
